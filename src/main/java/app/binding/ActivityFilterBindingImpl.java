/*
 * Concrete binding for the filter layout, with no variables or includes. It maps three slots,
 * hands slots 1 and 2 to the base images, keeps the root privately and schedules one pass that
 * does nothing but clear the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivitia.miui.R;

public class ActivityFilterBindingImpl extends ActivityFilterBinding {
  /**
   * null because the layout has no includes, so mapBindings places views by id only.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 0 is the RelativeLayout root. The two images take slots 1 and 2.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // views
  private final android.widget.RelativeLayout rootLayout;

  /**
   * -1 counts as pending; the constructor's invalidateAll immediately replaces it with 0x1.
   */
  private long mDirtyFlags = -1;

  static {
    sViewsWithIds.put(R.id.imageView, 1);
    sViewsWithIds.put(R.id.imgTick, 2);
  }

  public ActivityFilterBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // 3 slots: the root plus the two ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivityFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means no bits are reserved, so the rebind-all bit is bit 0.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        );
    // The root is held privately since the base class exposes only the images.
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The single rebind-all bit, as there are no observed fields.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // No bound values, so execution only clears pending state.
        mDirtyFlags = 0;
    }
  }
}
