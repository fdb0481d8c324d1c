package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Typed handles to the wallpaper target choices and the overlay views.
 */
public abstract class SetWallpaperBinding extends BindingBase {
  public final ImageView imgHome;

  public final ImageView imgLock;

  public final ImageView imgBoth;

  public final View viewOverlay;

  public final View viewDivider;

  /**
   * Three ImageViews in a row; a reordered signature would swap home, lock and both without a
   * compile error.
   */
  protected SetWallpaperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgHome, ImageView imgLock, ImageView imgBoth, View viewOverlay, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgHome = imgHome;
    this.imgLock = imgLock;
    this.imgBoth = imgBoth;
    this.viewOverlay = viewOverlay;
    this.viewDivider = viewDivider;
  }
}
