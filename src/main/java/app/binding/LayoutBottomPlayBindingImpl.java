/*
 * Collects the preview sheet's views and binds no data. The seven-slot array from mapBindings
 * holds the root at 0 and six views found by id. The private constructor hands the six to the
 * parent, clears the root's tag and calls invalidateAll. A binding pass only resets the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivitia.miui.R;

public class LayoutBottomPlayBindingImpl extends LayoutBottomPlayBinding {
  /**
   * There are no included layouts, so there is no include table.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // views
  private final android.widget.LinearLayout rootLayout;

  /**
   * All bits set, so the row counts as pending until its first pass.
   */
  private long mDirtyFlags = -1;

  static {
    // These slot numbers must match the indexes read in the private constructor. For example,
    // txtTitle at slot 1 feeds the last parent argument.
    sViewsWithIds.put(R.id.txtTitle, 1);
    sViewsWithIds.put(R.id.divider, 2);
    sViewsWithIds.put(R.id.playLayout, 3);
    sViewsWithIds.put(R.id.imgPlay, 4);
    sViewsWithIds.put(R.id.setLayout, 5);
    sViewsWithIds.put(R.id.downloadLayout, 6);
  }

  public LayoutBottomPlayBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // 7 slots: the root plus the six ids registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private LayoutBottomPlayBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts follow the base constructor's parameter order, not slot order; divider comes from slot
    // 2, downloadLayout from slot 6.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[2]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[1]
        );
    // The root is kept here as rootLayout, while the parent holds only the six inner views.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flags are guarded by this lock because invalidation and the binding pass may run on
    // different threads.
    synchronized(this) {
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
    // Clearing under the same lock as invalidateAll makes hasPendingBindings false until the next
    // invalidation.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
