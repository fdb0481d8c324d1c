/*
 * Builds the binding for a list screen that includes an empty-state layout and an ad layout.
 * mapBindings fills five slots, with the ad include attached under the root and the empty include
 * under the container, and the constructor casts them into the base fields. Since no expressions
 * exist, the dirty flags only mark a refresh as due. invalidateAll, hasPendingBindings and
 * executeBindings each fan out to both children, so a single rebind request covers all three
 * bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivitia.miui.R;

public class FragmentMiscBindingImpl extends FragmentMiscBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // views
  private final android.widget.LinearLayout mboundView0;

  /**
   * Starts at -1, with all bits set, so the binding is pending until the constructor's
   * invalidateAll sets it to 0x4.
   */
  private long mDirtyFlags = -1;

  static {
    // 5 must equal the slot count handed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    // The ad include is a direct child of the root (slot 0) and binds into slot 3.
    sIncludes.setIncludes(0
        , new String[] {"layout_adview"}
        , new int[] {3}
        , new int[] {R.layout.layout_adview});
    // The empty-state include sits inside slot 1 and binds into slot 2.
    sIncludes.setIncludes(1
        , new String[] {"layout_empty"}
        , new int[] {2}
        , new int[] {R.layout.layout_empty});
    sViewsWithIds = new SparseIntArray();
    // Slot layout: 0 is the root LinearLayout, 1 the RelativeLayout, 2 the empty binding, 3 the ad
    // binding and 4 the list. The list is the only view found by ID.
    sViewsWithIds.put(R.id.recyclerView, 4);
  }

  public FragmentMiscBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // The 5 here is the slot count. It has to cover the highest slot used, 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentMiscBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two local fields, one per included binding, take bits 0 and 1. The rebind-all bit is
    // therefore 0x4, since 1 << 2 = 4.
    super(bindingComponent, root, 2
        , (app.binding.LayoutEmptyBinding) bindings[2]
        , (app.binding.LayoutAdviewBinding) bindings[3]
        , (android.widget.RelativeLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        );
    // Both children are registered before invalidateAll so the cascade reaches attached bindings.
    setContainedBinding(this.emptyLayout);
    setContainedBinding(this.adviewLayout);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Only the root and the container came from binding tags, so only their tags are cleared. The
    // list was found by ID.
    this.mboundView0.setTag(null);
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    // One call refreshes both included layouts along with this one.
    emptyLayout.invalidateAll();
    adviewLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The list counts as pending if either child does.
    if (emptyLayout.hasPendingBindings()) {
        return true;
    }
    if (adviewLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing happens before the children run, so an invalidate that arrives during their
        // pass still leaves this binding pending.
        mDirtyFlags = 0;
    }
    // Children run in a fixed order, empty state first, within the parent's pass.
    executeBindingsOn(emptyLayout);
    executeBindingsOn(adviewLayout);
  }
}
