/*
 * Declares typed handles for the wallpaper sheet's root and its download, set and filter rows. All
 * four are passed in by a subclass and stay fixed. The root is among them, so it is reachable
 * through rootLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Typed handles to four LinearLayouts, all of the same type.
 */
public abstract class LayoutBottomWallpaperBinding extends BindingBase {
  public final LinearLayout downloadLayout;

  public final LinearLayout filterLayout;

  public final LinearLayout rootLayout;

  public final LinearLayout setLayout;

  /**
   * Same-typed parameters mean a reordered signature still compiles but swaps which layout each
   * field holds.
   */
  protected LayoutBottomWallpaperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout downloadLayout, LinearLayout filterLayout, LinearLayout rootLayout,
      LinearLayout setLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadLayout = downloadLayout;
    this.filterLayout = filterLayout;
    this.rootLayout = rootLayout;
    this.setLayout = setLayout;
  }
}
