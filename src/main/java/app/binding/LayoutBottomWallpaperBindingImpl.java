/*
 * Collects the wallpaper sheet's root and three rows and binds no data. mapBindings fills four
 * slots: the root at 0 and the ids at 1 to 3. The private constructor routes them into the
 * parent's same-typed parameters, clears the root's tag and calls invalidateAll. A pass only
 * resets the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivitia.miui.R;

public class LayoutBottomWallpaperBindingImpl extends LayoutBottomWallpaperBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 0 is the root (rootLayout), so the three ids take slots 1 to 3.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * -1 reads as pending until the constructor's invalidateAll sets 1.
   */
  private long mDirtyFlags = -1;

  static {
    sViewsWithIds.put(R.id.downloadLayout, 1);
    sViewsWithIds.put(R.id.setLayout, 2);
    sViewsWithIds.put(R.id.filterLayout, 3);
  }

  public LayoutBottomWallpaperBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // 4 slots: the root plus three ids. Adding an id without raising this would overflow the
    // array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  /**
   * Slot 3, the filter row, is the second argument, and slot 0, the root, is the third. For
   * example, swapping slots 1 and 2 would put the set row in downloadLayout.
   */
  private LayoutBottomWallpaperBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Every argument is a LinearLayout, so only the slot numbers decide which field gets which
    // view.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[2]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the rebind-all bit because there are no observed fields.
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
        mDirtyFlags = 0;
    }
  }
}
