/*
 * Typed handle for the empty-state message, passed in once by the subclass. That view is the root,
 * so emptyText and the root are the same view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Handle to the empty-state text, which is also the layout's root view.
 */
public abstract class LayoutEmptyBinding extends BindingBase {
  public final TextView emptyText;

  protected LayoutEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
  }
}
