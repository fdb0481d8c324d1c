/*
 * Binds an update item to a row with a date text and a body text. setUpdate stores the item, sets
 * bit 0 and requests a rebind, while invalidateAll sets bit 1. executeBindings takes and clears
 * both bits under the lock. If either was set, it reads the date and text from the item, or uses
 * null when there is no item, and writes both to their views through the text adapter. There are
 * no child bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.mivitia.miui.model.NewUpdate;

public class ItemNewUpdateBindingImpl extends ItemNewUpdateBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final LinearLayout rootLayout;

    /**
     * -1 means the row is pending until the constructor's invalidateAll sets 2.
     */
    private long mDirtyFlags = -1;

    public ItemNewUpdateBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root in 0, the date in 1 and the text in 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemNewUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        // Tags are cleared on the root and both text views because they were located by binding
        // tag; sViewsWithIds is null.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.date.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once, so both views come from the same item even if setUpdate runs during the pass.
        NewUpdate newUpdate = this.newUpdate;
        String date = null;
        String text = null;
        // Bit 1 is set by setUpdate and bit 2 by invalidateAll. Either one makes the mask
        // non-zero.
        long dirtyFlagsMasked = dirtyFlags & 3L;

        // With a null item, both views are still passed null instead of being skipped.
        if (dirtyFlagsMasked != 0 && newUpdate != null) {
            date = newUpdate.getDate();
            text = newUpdate.getText();
        }

        if (dirtyFlagsMasked != 0) {
            TextViewBindingAdapter.setText(this.date, date);
            // Both views are always written together. For example, setUpdate leaves flags of 1, 1
            // & 3 is non-zero, and both texts refresh.
            TextViewBindingAdapter.setText(this.text, text);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no children, so this binding's own flag is the full answer.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than or-ed, so a pending bit 0 is replaced. Bit 1 still refreshes
            // both views.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setUpdate(NewUpdate newUpdate) {
        // Stored before the flag is set and before the rebind request, so the pass sees this item.
        this.newUpdate = newUpdate;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Listeners are notified only after the field and flag are updated, so one reading the
        // binding sees the new item.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

}
