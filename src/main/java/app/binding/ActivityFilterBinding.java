/*
 * Abstract base exposing the filter screen's two image views as final fields, set once by a
 * subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Handles to the filter screen's image and the tick drawn over it.
 */
public abstract class ActivityFilterBinding extends BindingBase {
  public final ImageView imageView;

  public final ImageView imgTick;

  /**
   * Both parameters are ImageViews, so swapping them compiles silently.
   */
  protected ActivityFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ImageView imgTick) {
    // Arguments are stored unchecked, after BindingBase receives the component, root and field
    // count.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.imgTick = imgTick;
  }
}
