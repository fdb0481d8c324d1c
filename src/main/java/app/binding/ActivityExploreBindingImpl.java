/*
 * Concrete binding for the pager screen, carrying no variables. Construction maps the view tree
 * into four slots, casts slots 0, 2 and 3 into the base fields, registers the included
 * set-wallpaper binding as a child and forces an initial pass. After that its state is one flag
 * word. invalidateAll sets 0x2, executeBindings clears it and runs the child, and
 * hasPendingBindings reports work from either source.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivitia.miui.R;

public class ActivityExploreBindingImpl extends ActivityExploreBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // views
  private final android.widget.RelativeLayout containerLayout;

  /**
   * -1 keeps the binding pending from construction until the first executeBindings.
   */
  private long mDirtyFlags = -1;

  static {
    // 4 must equal the slot count passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // The include lives inside slot 1 (containerLayout), and its binding fills slot 2. viewPager
    // takes slot 3.
    sIncludes.setIncludes(1
        , new String[] {"layout_set_wallpaper"}
        , new int[] {2}
        , new int[] {R.layout.layout_set_wallpaper});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.viewPager, 3);
  }

  public ActivityExploreBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityExploreBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field is reserved for the included binding, so the rebind-all bit is 0x2.
    super(bindingComponent, root, 1
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (app.binding.LayoutSetWallpaperBinding) bindings[2]
        , (androidx.viewpager.widget.ViewPager) bindings[3]
        );
    // Slot 0 is the root; its tag, already read by mapBindings, is cleared.
    this.coordinator.setTag(null);
    setContainedBinding(this.wallpaperSetLayout);
    // containerLayout is kept privately because the base class has no field for it.
    this.containerLayout = (android.widget.RelativeLayout) bindings[1];
    this.containerLayout.setTag(null);
    setRootTag(root);
    // Runs last because invalidateAll dereferences wallpaperSetLayout, which the super call above
    // assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The cascade refreshes the included set-wallpaper views in the same pass.
    wallpaperSetLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The pager stays pending until its child is done.
    if (wallpaperSetLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The lock covers only the flag write; the child runs outside it, so a concurrent invalidate
    // sets fresh bits for another pass.
    synchronized(this) {
        mDirtyFlags = 0;
    }
    executeBindingsOn(wallpaperSetLayout);
  }
}
