/*
 * Abstract base exposing the dashboard screen's views and its included bar binding as final
 * fields, assigned once by a subclass constructor and read directly afterwards.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityDashboardBinding extends BindingBase {
  public final FrameLayout content;

  public final RelativeLayout rootLayout;

  /**
   * This is the binding of an included layout, not a view. Its rebinds are driven through this
   * binding once registered as contained.
   */
  public final AppDashboardBarBinding dashboardBar;

  protected ActivityDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout content, RelativeLayout rootLayout, AppDashboardBarBinding dashboardBar) {
    // The base constructor runs before any field below is assigned, so nothing it calls can see
    // these fields set.
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.rootLayout = rootLayout;
    this.dashboardBar = dashboardBar;
  }
}
