/*
 * Declares the public handles of a list screen that includes two layouts: an empty state and an ad
 * view. The subclass passes both child bindings, the list's container and the list itself to the
 * constructor, which stores them once in final fields.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Typed handles for a list with two included layouts: an empty state and an ad view.
 */
public abstract class FragmentMiscBinding extends BindingBase {
  public final LayoutEmptyBinding emptyLayout;

  /**
   * A child binding for the ad include, not a view. Its lifecycle is driven by the subclass.
   */
  public final LayoutAdviewBinding adviewLayout;

  public final RelativeLayout rootLayout;

  public final RecyclerView recyclerView;

  /**
   * Both nested bindings are passed by position from the subclass, so keep this order aligned with
   * its slots.
   */
  protected FragmentMiscBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutEmptyBinding emptyLayout, LayoutAdviewBinding adviewLayout, RelativeLayout rootLayout,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.adviewLayout = adviewLayout;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }
}
