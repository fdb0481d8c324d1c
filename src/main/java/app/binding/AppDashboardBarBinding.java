/*
 * Declares five typed handles for a toolbar layout: a search ImageView, a category spinner, the
 * Toolbar and two TextViews. All are final and set once from constructor arguments. The class
 * looks up no views and has no rebind logic of its own.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Typed handles to the toolbar layout's views, assigned once in the constructor so callers skip
 * view lookups.
 */
public abstract class AppDashboardBarBinding extends BindingBase {
  public final ImageView imgSearch;

  public final AppCompatSpinner selectCategory;

  /**
   * This is the layout's root view itself, not a child; the subclass fills it from slot 0.
   */
  public final Toolbar toolbar;

  public final TextView txtRingtone;

  public final TextView txtWallpaper;

  /**
   * Subclasses pass views by position, and txtRingtone and txtWallpaper share a type, so
   * reordering parameters would swap them without a compile error.
   */
  protected AppDashboardBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgSearch, AppCompatSpinner selectCategory, Toolbar toolbar, TextView txtRingtone,
      TextView txtWallpaper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgSearch = imgSearch;
    this.selectCategory = selectCategory;
    this.toolbar = toolbar;
    this.txtRingtone = txtRingtone;
    this.txtWallpaper = txtWallpaper;
  }
}
