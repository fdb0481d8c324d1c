/*
 * Stores five final handles: the included empty-state binding, a FloatingActionButton, the root
 * RelativeLayout, a RecyclerView and its SwipeRefreshLayout. Each is assigned once from a subclass
 * constructor argument, and no views are looked up here.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Typed handles for a pull-to-refresh list with an empty-state include and a refresh button.
 */
public abstract class FragmentExploreBinding extends BindingBase {
  /**
   * This is the included empty layout's binding, not a view. Its text is reached via
   * emptyLayout.emptyText.
   */
  public final LayoutEmptyBinding emptyLayout;

  public final FloatingActionButton fabRefresh;

  /**
   * The layout's root view. The subclass passes slot 0 here and clears its tag through this field.
   */
  public final RelativeLayout rootLayout;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The argument order is fixed by the subclass that passes array slots by position.
   */
  protected FragmentExploreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutEmptyBinding emptyLayout, FloatingActionButton fabRefresh, RelativeLayout rootLayout,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
    // The fields are assigned only after this returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.fabRefresh = fabRefresh;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }
}
