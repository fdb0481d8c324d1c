/*
 * Builds the list screen's binding from an inflated root. mapBindings fills a five-slot array from
 * the include table and the ID table, and the private constructor casts each slot into the base
 * fields. The screen has no expressions of its own, so its dirty flags only record that a refresh
 * is due. Every invalidate, pending check and binding pass is forwarded to the empty-state child
 * so the two stay in step. The constructor ends with invalidateAll, so a first pass is always
 * requested.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivitia.miui.R;

public class FragmentGradientBindingImpl extends FragmentGradientBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // views
  private final android.widget.LinearLayout linearRoot;

  /**
   * Starts at -1 with every bit set, so the binding reads as pending until invalidateAll replaces
   * the value with 0x2.
   */
  private long mDirtyFlags = -1;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    // The empty-state include sits inside slot 1, and its binding is placed in slot 2.
    sIncludes.setIncludes(1
        , new String[] {"layout_empty"}
        , new int[] {2}
        , new int[] {R.layout.layout_empty});
    sViewsWithIds = new SparseIntArray();
    // Slot layout: 0 is the root LinearLayout, 1 the RelativeLayout, 2 the empty-state binding, 3
    // the list and 4 the button. The casts in the constructor depend on these numbers.
    sViewsWithIds.put(R.id.recyclerView, 3);
    sViewsWithIds.put(R.id.fabNew, 4);
  }

  public FragmentGradientBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentGradientBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field for the included binding gives a rebind-all bit of 0x2.
    super(bindingComponent, root, 1
        , (app.binding.LayoutEmptyBinding) bindings[2]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
        , (android.widget.RelativeLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        );
    // Registered before invalidateAll so the cascade targets an attached child.
    setContainedBinding(this.emptyLayout);
    this.linearRoot = (android.widget.LinearLayout) bindings[0];
    // Views located by binding tag have their tags cleared once mapping is done. Views found by ID
    // keep theirs.
    this.linearRoot.setTag(null);
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Refreshes the empty-state binding together with this one.
    emptyLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Own flags are checked under the lock. The child is only asked when this binding has
      // nothing pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending while the child still has work.
    if (emptyLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // No expression is evaluated here, so clearing the flags and running the child make up the
        // whole pass.
        mDirtyFlags = 0;
    }
    executeBindingsOn(emptyLayout);
  }
}
