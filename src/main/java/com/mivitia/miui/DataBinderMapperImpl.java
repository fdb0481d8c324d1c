/*
 * Turns a layout resource id and an inflated root view into the generated binding class for that
 * layout, for the Android data binding framework. A static table maps each supported layout
 * resource to a small local number from 1 to 31. The single-view getDataBinder reads that number,
 * checks the root view's tag against the one expected string for that layout and builds the
 * matching binding, throwing if the tag is missing or different. Layouts not in the table give
 * null, so the mapper from collectDependencies can answer instead. The other lookups here always
 * return null or 0.
 */
package com.mivitia.miui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.binding.ActivityDashboardBindingImpl;
import app.binding.ActivityExploreBindingImpl;
import app.binding.ActivityFilterBindingImpl;
import app.binding.ActivityGradientBindingImpl;
import app.binding.ActivityHelpBindingImpl;
import app.binding.ActivityMaintenanceBindingImpl;
import app.binding.ActivityNewUpdatesBindingImpl;
import app.binding.ActivitySearchCategoryBindingImpl;
import app.binding.ActivitySettingsBindingImpl;
import app.binding.ActivitySplashBindingImpl;
import app.binding.ActivitySuggestionBindingImpl;
import app.binding.ActivityWallpaperGridBindingImpl;
import app.binding.AppBarBindingImpl;
import app.binding.AppDashboardBarBindingImpl;
import app.binding.FragmentExploreBindingImpl;
import app.binding.FragmentGradientBindingImpl;
import app.binding.FragmentMiscBindingImpl;
import app.binding.FragmentRingtoneBindingImpl;
import app.binding.FragmentSliderBindingImpl;
import app.binding.FragmentStockBindingImpl;
import app.binding.FragmentWallpaperBindingImpl;
import app.binding.ItemCategoryBindingImpl;
import app.binding.ItemNewUpdateBindingImpl;
import app.binding.ItemOnlyCategoryBindingImpl;
import app.binding.ItemRingtoneBindingImpl;
import app.binding.LayoutAdviewBindingImpl;
import app.binding.LayoutBottomPlayBindingImpl;
import app.binding.LayoutBottomWallpaperBindingImpl;
import app.binding.LayoutEmptyBindingImpl;
import app.binding.LayoutSetWallpaperBindingImpl;
import app.binding.ProgressHudBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are R.layout ids and values are the local case numbers used by the switch in
   * getDataBinder; 31 is only the starting capacity, and SparseIntArray grows past it if more
   * entries are put.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(31);

  static {
    // Numbers run 1 to 31 in alphabetical order of layout name; adding a layout needs an entry
    // here and a matching case with its tag check, or getDataBinder returns null for it.
    layoutIds.put(R.layout.activity_dashboard, 1);
    layoutIds.put(R.layout.activity_explore, 2);
    layoutIds.put(R.layout.activity_filter, 3);
    layoutIds.put(R.layout.activity_gradient, 4);
    layoutIds.put(R.layout.activity_help, 5);
    layoutIds.put(R.layout.activity_maintenance, 6);
    layoutIds.put(R.layout.activity_new_updates, 7);
    layoutIds.put(R.layout.activity_search_category, 8);
    layoutIds.put(R.layout.activity_settings, 9);
    layoutIds.put(R.layout.activity_splash, 10);
    layoutIds.put(R.layout.activity_suggestion, 11);
    layoutIds.put(R.layout.activity_wallpaper_grid, 12);
    layoutIds.put(R.layout.app_bar, 13);
    layoutIds.put(R.layout.app_dashboard_bar, 14);
    layoutIds.put(R.layout.fragment_explore, 15);
    layoutIds.put(R.layout.fragment_gradient, 16);
    layoutIds.put(R.layout.fragment_misc, 17);
    layoutIds.put(R.layout.fragment_ringtone, 18);
    layoutIds.put(R.layout.fragment_slider, 19);
    layoutIds.put(R.layout.fragment_stock, 20);
    layoutIds.put(R.layout.fragment_wallpaper, 21);
    layoutIds.put(R.layout.item_category, 22);
    layoutIds.put(R.layout.item_new_update, 23);
    layoutIds.put(R.layout.item_only_category, 24);
    layoutIds.put(R.layout.item_ringtone, 25);
    layoutIds.put(R.layout.layout_adview, 26);
    layoutIds.put(R.layout.layout_bottom_play, 27);
    layoutIds.put(R.layout.layout_bottom_wallpaper, 28);
    layoutIds.put(R.layout.layout_empty, 29);
    layoutIds.put(R.layout.layout_set_wallpaper, 30);
    layoutIds.put(R.layout.progress_hud, 31);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for exactly the one dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The library's base-adapters mapper, so layouts or ids this class does not know can still be
    // resolved there.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put, and every stored value is 1 or
    // more, so 0 here means the layout has no binding in this mapper.
    int localizedLayoutId = layoutIds.get(layoutId);
    // For an unknown layout this skips all checks and falls through to return null, without
    // touching the view or its tag.
    if(localizedLayoutId > 0) {
      // The tag records which layout file the view was inflated from; it is compared with exact
      // string equality below.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag cannot be matched to any binding, so this
        // fails loudly rather than returning null.
        throw new java.lang.RuntimeException("view must have a tag");
      }
      // Each case accepts one tag only; for example R.layout.fragment_ringtone maps to 18, and a
      // root tagged "layout/fragment_ringtone_0" yields a FragmentRingtoneBindingImpl.
      switch(localizedLayoutId) {
        case  1: {
          // equals is called on the literal, so a tag of another type, such as an Integer, is
          // simply unequal and reaches the throw below.
          if ("layout/activity_dashboard_0".equals(tag)) {
            return new ActivityDashboardBindingImpl(component, view);
          }
          // Any other tag, for example "layout/activity_dashboard_1", ends here with the received
          // tag in the message.
          throw new IllegalArgumentException("The tag for activity_dashboard is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_explore_0".equals(tag)) {
            return new ActivityExploreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_explore is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_filter_0".equals(tag)) {
            return new ActivityFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_gradient_0".equals(tag)) {
            return new ActivityGradientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gradient is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_help_0".equals(tag)) {
            return new ActivityHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_maintenance_0".equals(tag)) {
            return new ActivityMaintenanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_maintenance is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_new_updates_0".equals(tag)) {
            return new ActivityNewUpdatesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_updates is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_search_category_0".equals(tag)) {
            return new ActivitySearchCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_category is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_suggestion_0".equals(tag)) {
            return new ActivitySuggestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_suggestion is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/activity_wallpaper_grid_0".equals(tag)) {
            return new ActivityWallpaperGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wallpaper_grid is invalid. Received: " + tag);
        }
        // The tag string and binding class must both match layout app_bar; a mismatch between
        // table entry and case would build the wrong binding or throw.
        case  13: {
          if ("layout/app_bar_0".equals(tag)) {
            return new AppBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/app_dashboard_bar_0".equals(tag)) {
            return new AppDashboardBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_dashboard_bar is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_explore_0".equals(tag)) {
            return new FragmentExploreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_explore is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_gradient_0".equals(tag)) {
            return new FragmentGradientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gradient is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_misc_0".equals(tag)) {
            return new FragmentMiscBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_misc is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_ringtone_0".equals(tag)) {
            return new FragmentRingtoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ringtone is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/fragment_slider_0".equals(tag)) {
            return new FragmentSliderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_slider is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/fragment_stock_0".equals(tag)) {
            return new FragmentStockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stock is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/fragment_wallpaper_0".equals(tag)) {
            return new FragmentWallpaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wallpaper is invalid. Received: " + tag);
        }
        // Item layouts are checked the same way as activity and fragment layouts; each bind goes
        // through this lookup with the item's root view.
        case  22: {
          if ("layout/item_category_0".equals(tag)) {
            return new ItemCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/item_new_update_0".equals(tag)) {
            return new ItemNewUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_new_update is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/item_only_category_0".equals(tag)) {
            return new ItemOnlyCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_only_category is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/item_ringtone_0".equals(tag)) {
            return new ItemRingtoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ringtone is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/layout_adview_0".equals(tag)) {
            return new LayoutAdviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_adview is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/layout_bottom_play_0".equals(tag)) {
            return new LayoutBottomPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_play is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/layout_bottom_wallpaper_0".equals(tag)) {
            return new LayoutBottomWallpaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_wallpaper is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/layout_empty_0".equals(tag)) {
            return new LayoutEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_empty is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/layout_set_wallpaper_0".equals(tag)) {
            return new LayoutSetWallpaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_set_wallpaper is invalid. Received: " + tag);
        }
        // Last table entry, number 31; a new layout would take 32 and need its own case after this
        // one.
        case  31: {
          if ("layout/progress_hud_0".equals(tag)) {
            return new ProgressHudBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for progress_hud is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was not in the table; a matched case always returns or
    // throws before this.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table lookup as the single-view method: 0 means unknown layout.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the rest of the array is not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
    }
    // No case builds a binding from several roots, so after the tag check this method returns null
    // for known and unknown layouts alike.
    return null;
  }

  /**
   * No layout is looked up by tag and no binding declares a variable, so neither lookup has an
   * answer here.
   */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returning null means no local variable id has a name to report from this mapper.
    return null;
  }
}
