/*
 * Builds the explore binding by mapping the root, one include and three id'd views into five
 * slots, then passing them by position to FragmentExploreBinding. The constructor contains
 * emptyLayout, clears the root's tag, tags root and invalidates. Afterwards each invalidate,
 * pending check and pass covers this binding and the empty-state include together.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivitia.miui.R;

public class FragmentExploreBindingImpl extends FragmentExploreBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * All bits stay set until the constructor's invalidateAll narrows the value to 0x2.
   */
  private long mDirtyFlags = -1;

  static {
    // 5 matches the slot count given to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    // The empty-state include is a child of slot 0 (the root), and its binding goes to slot 1.
    sIncludes.setIncludes(0
        , new String[] {"layout_empty"}
        , new int[] {1}
        , new int[] {R.layout.layout_empty});
    // Slots 2 to 4 follow the include in slot 1, and each must stay below 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.swipeRefresh, 2);
    sViewsWithIds.put(R.id.recyclerView, 3);
    sViewsWithIds.put(R.id.fabRefresh, 4);
  }

  public FragmentExploreBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Maps the tree once; the private constructor only reads the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentExploreBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field holds the included binding, so bit 0 is its own and rebind-all is 0x2.
    super(bindingComponent, root, 1
        , (app.binding.LayoutEmptyBinding) bindings[1]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
        , (android.widget.RelativeLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
        );
    // Registered before invalidateAll so the cascade below reaches a child already tied to this
    // parent.
    setContainedBinding(this.emptyLayout);
    // rootLayout is slot 0, the root, so its tag is cleared before setRootTag re-tags that same
    // view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Invalidating the child here means one call refreshes the empty-state text as well.
    emptyLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Checks its own flag first; the child is asked only when this flag is clear.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The list is pending while the empty layout still is.
    if (emptyLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Cleared under the lock before the child runs, so an invalidateAll that arrives during
        // the child's pass leaves this binding pending again.
        mDirtyFlags = 0;
    }
    // Runs the child's pending bindings within this pass.
    executeBindingsOn(emptyLayout);
  }
}
