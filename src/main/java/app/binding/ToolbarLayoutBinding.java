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
public abstract class ToolbarLayoutBinding extends BindingBase {
  public final ImageView searchButton;

  public final AppCompatSpinner categorySpinner;

  public final Toolbar toolbar;

  public final TextView ringtoneSwitch;

  public final TextView wallpaperSwitch;

  /**
   * Subclasses pass views by position, and txtRingtone and txtWallpaper share a type, so
   * reordering parameters would swap them without a compile error.
   */
  protected ToolbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgSearch, AppCompatSpinner selectCategory, Toolbar toolbar, TextView txtRingtone,
      TextView txtWallpaper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchButton = imgSearch;
    this.categorySpinner = selectCategory;
    this.toolbar = toolbar;
    this.ringtoneSwitch = txtRingtone;
    this.wallpaperSwitch = txtWallpaper;
  }
}
