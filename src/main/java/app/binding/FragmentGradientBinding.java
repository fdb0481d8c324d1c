/*
 * Declares the public handles of a list screen: a child binding for the included empty-state
 * layout, an add button, the list's container and the list itself. A subclass finds these in its
 * bindings array and passes them to the protected constructor. Because the fields are final, they
 * are set only there and cannot change afterwards.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Typed handles for a list screen with an empty-state include and an add button.
 */
public abstract class FragmentGradientBinding extends BindingBase {
  /**
   * A child binding rather than a view. The subclass also registers it as a contained binding.
   */
  public final LayoutEmptyBinding emptyLayout;

  public final FloatingActionButton fabNew;

  public final RelativeLayout rootLayout;

  public final RecyclerView recyclerView;

  /**
   * The subclass passes array slots by position, so the parameter order must stay in step.
   */
  protected FragmentGradientBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutEmptyBinding emptyLayout, FloatingActionButton fabNew, RelativeLayout rootLayout,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.fabNew = fabNew;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }
}
