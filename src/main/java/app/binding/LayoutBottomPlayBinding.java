/*
 * Declares typed handles for the preview sheet's title, play icon, divider, and the play, set and
 * download rows. A subclass looks the views up and passes them in once. The fields are final, so
 * they never change after construction.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Typed handles to the ringtone preview sheet's views, fixed at construction.
 */
public abstract class LayoutBottomPlayBinding extends BindingBase {
  /**
   * Typed only as View, so callers can use no TextView or ImageView methods on it without a cast.
   */
  public final View divider;

  public final LinearLayout downloadLayout;

  public final ImageView imgPlay;

  public final LinearLayout playLayout;

  public final LinearLayout setLayout;

  public final TextView txtTitle;

  /**
   * Three parameters are LinearLayouts. A reordered signature still compiles but binds the wrong
   * rows to playLayout, setLayout and downloadLayout.
   */
  protected LayoutBottomPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, LinearLayout downloadLayout, ImageView imgPlay, LinearLayout playLayout,
      LinearLayout setLayout, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.downloadLayout = downloadLayout;
    this.imgPlay = imgPlay;
    this.playLayout = playLayout;
    this.setLayout = setLayout;
    this.txtTitle = txtTitle;
  }
}
