/*
 * Binds a media item's file name into its row. mapBindings collects three views: the root and the
 * name by tag, and the image by id. The constructor clears the tags and calls invalidateAll.
 * setItem stores the item and sets bit 1. Each pass snapshots and clears the flags, then writes
 * the name when bit 1 or bit 2 is set, and never writes the image view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.mivitia.miui.R;
import com.mivitia.miui.model.MediaItem;

public class ItemRingtoneBindingImpl extends ItemRingtoneBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Only the image is found by ID, at slot 2. The root and file name sit at slots 0 and 1 by
        // binding tag, which is why the image's tag is not cleared below.
        sViewsWithIds.put(R.id.imageDownload, 2);
    }

    private final LinearLayout rootLayout;

    /**
     * -1 counts as pending until invalidateAll in the constructor replaces it with 2.
     */
    private long mDirtyFlags = -1;

    public ItemRingtoneBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemRingtoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The image goes first to match the parent's parameter order, though it sits in slot 2.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fileName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot and the reset happen together under the lock. A setItem during the pass
        // raises bit 1 again and leads to a later pass rather than being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MediaItem itm = this.item;

        String fileName = null;
        // Bit 1 comes from setItem and bit 2 from invalidateAll. For example, setItem after a
        // completed pass leaves 1, and 1 & 3 is non-zero.
        long dirtyFlagsMasked = dirtyFlags & 3L;

        // A null item still sets the name, to null, so the view is rebound rather than left
        // unchanged.
        if (dirtyFlagsMasked != 0 && itm != null) {
            fileName = itm.getFile_name();
        }

        if (dirtyFlagsMasked != 0) {
            TextViewBindingAdapter.setText(this.fileName, fileName);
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
            // This assigns rather than ORs, so a pending bit 1 is replaced. The name is still
            // rebound, because bit 2 passes the same mask.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setItem(MediaItem item) {
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Listeners see the new item because the field and flag are already updated.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

}
