/*
 * Declares typed handles for the wallpaper sheet's three image choices and two plain views, passed
 * in once by a subclass and fixed from then on. view1 and view2 are typed only as View, so callers
 * need a cast for anything beyond View methods.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Typed handles to the wallpaper target choices and the overlay views.
 */
public abstract class LayoutSetWallpaperBinding extends BindingBase {
  public final ImageView imageDownload;

  public final ImageView imageFilter;

  public final ImageView imageSet;

  public final View view1;

  public final View view2;

  /**
   * Three ImageViews in a row; a reordered signature would swap home, lock and both without a
   * compile error.
   */
  protected LayoutSetWallpaperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageDownload, ImageView imageFilter, ImageView imageSet, View view1, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageDownload = imageDownload;
    this.imageFilter = imageFilter;
    this.imageSet = imageSet;
    this.view1 = view1;
    this.view2 = view2;
  }
}
