/*
 * Builds the toolbar binding by mapping the root and four id'd views into a five-slot array and
 * handing them to AppDashboardBarBinding by position. There are no includes or expressions, so its
 * life cycle is just the dirty flag: set in invalidateAll, read in hasPendingBindings and cleared
 * in executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivitia.miui.R;

public class AppDashboardBarBindingImpl extends AppDashboardBarBinding {
  /**
   * Null: the layout contains no included layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Values are slots in the array mapBindings returns. Slot 0 is the root toolbar, so ids start at
   * 1.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * -1 sets every bit, so hasPendingBindings reports true even before invalidateAll runs.
   */
  private long mDirtyFlags = -1;

  static {
    // txtWallpaper gets slot 1 and txtRingtone slot 2. The constructor reads them back in the
    // parent's order, ringtone first.
    sViewsWithIds.put(R.id.txtWallpaper, 1);
    sViewsWithIds.put(R.id.txtRingtone, 2);
    sViewsWithIds.put(R.id.selectCategory, 3);
    sViewsWithIds.put(R.id.imgSearch, 4);
  }

  public AppDashboardBarBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // 5 is the slot count: the root plus four id'd views. It must grow with every id added to the
    // table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private AppDashboardBarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatSpinner) bindings[3]
        , (androidx.appcompat.widget.Toolbar) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    // Clears the tag on the root view once it has been collected.
    this.toolbar.setTag(null);
    // toolbar is slot 0, the root, so this tags the same view and must run after its tag is
    // cleared.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the rebind-everything bit because there are no observed fields to occupy lower
        // bits.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The locked read pairs with the locked writes, so a value set on another thread is visible.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // No variables are bound, so a binding pass only clears the flags.
        mDirtyFlags = 0;
    }
  }
}
