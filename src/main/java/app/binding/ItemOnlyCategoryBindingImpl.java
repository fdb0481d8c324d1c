/*
 * Binds a category's display name into the title view. The constructor collects the root and the
 * title by binding tag, then invalidateAll marks everything dirty. setCategory stores the category
 * and sets bit 1. Each binding pass reads and clears the flags under the lock, then writes the
 * title only if bit 1 or bit 2 was set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.mivitia.miui.model.MediaCategory;

public class ItemOnlyCategoryBindingImpl extends ItemOnlyCategoryBinding {

    /**
     * Both tables are null because no view here is looked up by id and nothing is included.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final RelativeLayout rootLayout;

    /**
     * -1 marks the binding as pending until the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1;

    public ItemOnlyCategoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at 0 and the title at 1, both found by binding tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemOnlyCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing happen in one locked step. A setCategory that lands during the pass
        // sets bit 1 again after the clear, so its change waits for the next pass instead of being
        // lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MediaCategory category = this.category;
        String displayName = null;
        // Bit 1 comes from setCategory and bit 2 from invalidateAll. For example, after
        // construction plus one setCategory before the first pass, the flags are 3.
        long dirtyFlagsMasked = dirtyFlags & 3L;

        // A null category still sets the title, with null, so the view is rebound rather than left
        // unchanged.
        if (dirtyFlagsMasked != 0 && category != null) {
            displayName = category.getDisplay_name();
        }

        if (dirtyFlagsMasked != 0) {
            TextViewBindingAdapter.setText(this.title, displayName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so a pending bit 1 is dropped. The title still
            // rebinds with the current category, because 2 alone passes the mask.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setCategory(MediaCategory category) {
        this.category = category;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Fires only after the field and flag are set.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

}
