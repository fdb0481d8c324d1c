package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Typed handles for a list with two included layouts: an empty state and an ad view.
 */
public abstract class ListWithSelectorBinding extends BindingBase {
  public final EmptyLayoutBinding emptyLayout;

  public final AdViewBinding adviewLayout;

  public final RelativeLayout rootLayout;

  public final RecyclerView recyclerView;

  /**
   * Both nested bindings are passed by position from the subclass, so keep this order aligned with
   * its slots.
   */
  protected ListWithSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyLayoutBinding emptyLayout, AdViewBinding adviewLayout, RelativeLayout rootLayout,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.adviewLayout = adviewLayout;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }
}
