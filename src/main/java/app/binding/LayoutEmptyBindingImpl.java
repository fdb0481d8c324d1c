/*
 * Collects the empty-state layout's single view and binds no data. The root TextView fills slot 0
 * and becomes emptyText. The constructor clears its tag, sets the root tag and calls
 * invalidateAll, and after that each pass only zeroes the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutEmptyBindingImpl extends LayoutEmptyBinding {
  /**
   * There are no includes, so this table is null too.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No id table: the only collected view is the root in slot 0.
   */
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * -1 stays only until invalidateAll in the constructor sets 1. hasPendingBindings is therefore
   * true from construction until the first pass.
   */
  private long mDirtyFlags = -1;

  public LayoutEmptyBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // A single slot because the root TextView is the whole layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private LayoutEmptyBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[0]
        );
    // emptyText is the root, so this clears the root's own tag.
    this.emptyText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the rebind-all bit with no observed fields.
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
        // Nothing is bound, so the pass only resets the flags.
        mDirtyFlags = 0;
    }
  }
}
