/*
 * Abstract base whose final fields hand callers the pager screen's views; a subclass supplies each
 * one once through the protected constructor.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Typed handles for the pager screen. wallpaperSetLayout is the nested binding of an included
 * layout.
 */
public abstract class ActivityExploreBinding extends BindingBase {
  public final CoordinatorLayout coordinator;

  public final LayoutSetWallpaperBinding wallpaperSetLayout;

  public final ViewPager viewPager;

  /**
   * The subclass passes views by position, so keep this parameter order in step with it.
   */
  protected ActivityExploreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinator, LayoutSetWallpaperBinding wallpaperSetLayout,
      ViewPager viewPager) {
    // The component, root and local field count go straight to BindingBase before these fields are
    // assigned, and no argument is checked for null.
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinator = coordinator;
    this.wallpaperSetLayout = wallpaperSetLayout;
    this.viewPager = viewPager;
  }
}
