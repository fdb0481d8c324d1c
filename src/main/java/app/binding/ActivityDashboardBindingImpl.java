/*
 * Concrete binding for the dashboard layout, with no variables of its own; its only dynamic part
 * is the included bar. The public constructor has mapBindings sort the view tree into four slots.
 * The private one casts those slots into the base fields, clears their tags and triggers the first
 * pass. Each pass goes invalidateAll, then requestRebind, then executeBindings, which clears
 * mDirtyFlags under the instance lock and then runs the child.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivitia.miui.R;

public class ActivityDashboardBindingImpl extends ActivityDashboardBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // views
  private final android.widget.LinearLayout layoutOuter;

  /**
   * Starts at -1 with every bit set, so hasPendingBindings is true even before the constructor's
   * invalidateAll narrows it to 0x2.
   */
  private long mDirtyFlags = -1;

  static {
    // 4 must match the slot count passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // The include sits inside slot 1 (layoutOuter), and its binding lands in slot 2.
    sIncludes.setIncludes(1
        , new String[] {"app_dashboard_bar"}
        , new int[] {2}
        , new int[] {R.layout.app_dashboard_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content, 3);
  }

  public ActivityDashboardBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityDashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field reserves bit 0 for the included toolbar binding, which pushes the rebind-all
    // bit to 0x2.
    super(bindingComponent, root, 1
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[0]
        , (AppDashboardBarBinding) bindings[2]
        );
    // mapBindings has already read the tag on this view, so it is cleared.
    this.rootLayout.setTag(null);
    this.layoutOuter = (android.widget.LinearLayout) bindings[1];
    this.layoutOuter.setTag(null);
    // Registers the child so its rebind requests run through this binding's pass.
    setContainedBinding(this.dashboardBar);
    // Tags the root with this binding so the binding can be found from its view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The cascade makes the toolbar rebind in the same pass as this layout.
    dashboardBar.invalidateAll();
    // Scheduled last, after both this binding's flags and the child's are set.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The parent stays pending while its child still has work.
    if (dashboardBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing happens before the child runs, so an invalidate arriving mid-pass leaves a non-zero
    // value and is not lost.
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // The child's bindings execute inside the parent's pass rather than on their own schedule.
    executeBindingsOn(dashboardBar);
  }
}
