/*
 * Abstract base that exposes every id'd view of the gradient screen as a public final field,
 * assigned from constructor arguments and never changed. The concrete subclass maps the layout
 * into 24 slots and passes them here in this parameter order, not in slot order. For example, slot
 * 20 lands in bottomColorSlider and slot 0, the root, lands in layoutRoot.
 */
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
 * Typed handles to every id'd view of the gradient maker, each set exactly once in the
 * constructor.
 */
public abstract class ActivityGradientBinding extends BindingBase {
  /**
   * Filled from slot 20, while topColorSlider takes slot 6 and centerColorSlider takes slot 12.
   */
  public final ColorSeekBar bottomColorSlider;

  public final ViewSwitcher bottomSwitcher;

  public final ColorSeekBar centerColorSlider;

  public final ViewSwitcher centerSwitcher;

  /**
   * Unlike the other fields, this one refers to the same view as the binding's root.
   */
  public final CoordinatorLayout layoutRoot;

  public final ImageView imgBottomCancel;

  public final ImageView imgBottomCheck;

  public final ImageView imgCenterCancel;

  public final ImageView imgCenterCheck;

  /**
   * imgRandom and imgTick take slots 14 and 23. All nine ImageView parameters sit next to each
   * other, the likeliest place for a positional slip.
   */
  public final ImageView imgRandom;

  public final ImageView imgTick;

  public final ImageView imgTopCancel;

  public final ImageView imgTopCheck;

  public final LinearLayout layoutBottom;

  public final LinearLayout linearBottom;

  public final LinearLayout linearCenter;

  public final LinearLayout linearTop;

  /**
   * Typed as plain View, so callers must cast before using anything beyond View methods.
   */
  public final View mainView;

  public final SwipeSelector selector;

  public final ColorSeekBar topColorSlider;

  public final ViewSwitcher topSwitcher;

  public final TextView txtBottom;

  public final TextView txtCentre;

  public final TextView txtTop;

  /**
   * The argument order must match the subclass that passes views by position. Several runs share a
   * type (ColorSeekBar, ViewSwitcher, ImageView, LinearLayout, TextView), so a reorder compiles
   * but binds the wrong controls. The constructor stores what it is given and checks nothing for
   * null.
   */
  protected ActivityGradientBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ColorSeekBar bottomColorSlider, ViewSwitcher bottomSwitcher, ColorSeekBar centerColorSlider,
      ViewSwitcher centerSwitcher, CoordinatorLayout layoutRoot, ImageView imgBottomCancel, ImageView imgBottomCheck,
      ImageView imgCenterCancel, ImageView imgCenterCheck, ImageView imgRandom, ImageView imgTick,
      ImageView imgTopCancel, ImageView imgTopCheck, LinearLayout layoutBottom, LinearLayout linearBottom,
      LinearLayout linearCenter, LinearLayout linearTop, View mainView, SwipeSelector selector,
      ColorSeekBar topColorSlider, ViewSwitcher topSwitcher, TextView txtBottom,
      TextView txtCentre, TextView txtTop) {
    // BindingBase gets the component, root and local field count first; the 24 assignments that
    // follow are plain stores with no validation.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomColorSlider = bottomColorSlider;
    this.bottomSwitcher = bottomSwitcher;
    this.centerColorSlider = centerColorSlider;
    this.centerSwitcher = centerSwitcher;
    this.layoutRoot = layoutRoot;
    this.imgBottomCancel = imgBottomCancel;
    this.imgBottomCheck = imgBottomCheck;
    this.imgCenterCancel = imgCenterCancel;
    this.imgCenterCheck = imgCenterCheck;
    this.imgRandom = imgRandom;
    this.imgTick = imgTick;
    this.imgTopCancel = imgTopCancel;
    this.imgTopCheck = imgTopCheck;
    this.layoutBottom = layoutBottom;
    this.linearBottom = linearBottom;
    this.linearCenter = linearCenter;
    this.linearTop = linearTop;
    this.mainView = mainView;
    this.selector = selector;
    this.topColorSlider = topColorSlider;
    this.topSwitcher = topSwitcher;
    this.txtBottom = txtBottom;
    this.txtCentre = txtCentre;
    this.txtTop = txtTop;
  }
}
