package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.roughike.swipeselector.SwipeSelector;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

/**
 * Typed handles to every id'd view of the settings screen, each set exactly once in the
 * constructor.
 */
public abstract class SettingsBinding extends BindingBase {
  public final ColorSeekBar seekBarRed;

  public final ViewSwitcher switcherRed;

  public final ColorSeekBar seekBarGreen;

  public final ViewSwitcher switcherGreen;

  public final CoordinatorLayout layoutRoot;

  public final ImageView imgBack;

  public final ImageView imgSave;

  public final ImageView imgClose;

  public final ImageView imgShare;

  public final ImageView imgRotate;

  public final ImageView imgCrop;

  public final ImageView imgFlip;

  public final ImageView imgFilter;

  public final LinearLayout layoutTop;

  public final LinearLayout layoutBottom;

  public final LinearLayout layoutLeft;

  public final LinearLayout layoutRight;

  public final View divider;

  public final SwipeSelector selectorScale;

  public final ColorSeekBar seekBarAlpha;

  public final ViewSwitcher switcherAlpha;

  public final TextView txtTitle;

  public final TextView txtSubtitle;

  public final TextView txtDone;

  /**
   * The argument order must match the subclass that passes views by position. Several runs share a
   * type (ColorSeekBar, ViewSwitcher, ImageView, LinearLayout, TextView), so a reorder compiles
   * but binds the wrong controls. The constructor stores what it is given and checks nothing for
   * null.
   */
  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ColorSeekBar seekBarRed, ViewSwitcher switcherRed, ColorSeekBar seekBarGreen,
      ViewSwitcher switcherGreen, CoordinatorLayout layoutRoot, ImageView imgBack, ImageView imgSave,
      ImageView imgClose, ImageView imgShare, ImageView imgRotate, ImageView imgCrop,
      ImageView imgFlip, ImageView imgFilter, LinearLayout layoutTop, LinearLayout layoutBottom,
      LinearLayout layoutLeft, LinearLayout layoutRight, View divider, SwipeSelector selectorScale,
      ColorSeekBar seekBarAlpha, ViewSwitcher switcherAlpha, TextView txtTitle,
      TextView txtSubtitle, TextView txtDone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekBarRed = seekBarRed;
    this.switcherRed = switcherRed;
    this.seekBarGreen = seekBarGreen;
    this.switcherGreen = switcherGreen;
    this.layoutRoot = layoutRoot;
    this.imgBack = imgBack;
    this.imgSave = imgSave;
    this.imgClose = imgClose;
    this.imgShare = imgShare;
    this.imgRotate = imgRotate;
    this.imgCrop = imgCrop;
    this.imgFlip = imgFlip;
    this.imgFilter = imgFilter;
    this.layoutTop = layoutTop;
    this.layoutBottom = layoutBottom;
    this.layoutLeft = layoutLeft;
    this.layoutRight = layoutRight;
    this.divider = divider;
    this.selectorScale = selectorScale;
    this.seekBarAlpha = seekBarAlpha;
    this.switcherAlpha = switcherAlpha;
    this.txtTitle = txtTitle;
    this.txtSubtitle = txtSubtitle;
    this.txtDone = txtDone;
  }
}
