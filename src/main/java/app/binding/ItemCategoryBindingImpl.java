/*
 * Binds a category to a row made up of an image, a title and a badge. setCategory stores the
 * model, or-s in bit 0 and requests a rebind, while invalidateAll sets bit 1. executeBindings
 * takes and clears the flags under the lock. When either bit is set, it reads the display name,
 * top-update count and banner image and pushes them into the three views through the image and
 * text adapters. All four views are found by tag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.common.ui.ImageBindingAdapters;
import com.mivitia.miui.model.MediaCategory;

public class ItemCategoryBindingImpl extends ItemCategoryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Both are null because the root and the three views are located by their binding tags,
        // not by ID.
        sViewsWithIds = null;
    }

    private final ConstraintLayout rootLayout;

    /**
     * -1 keeps the row pending until the constructor's invalidateAll writes 2.
     */
    private long mDirtyFlags = -1;

    public ItemCategoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root in 0, then the image, title and badge in 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        // Each tag is cleared after mapBindings has read it. The order of the clears does not
        // matter.
        this.image.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.badge.setTag(null);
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
        // Captured once, so all three views in a pass are filled from the same category.
        MediaCategory category = this.category;
        String displayName = null;
        String bannerImage = null;
        int topUpdate = 0;
        // Bit 1 marks a new category and bit 2 a full invalidate. For example, setCategory after a
        // bind leaves 1; since 1 & 3 is non-zero, all three views update.
        long dirtyFlagsMasked = dirtyFlags & 3L;

        // A null category still reaches the adapters, as null text, a null image and a badge of 0.
        // The row is rebound from those values instead of being left as it was.
        if (dirtyFlagsMasked != 0 && category != null) {
            displayName = category.getDisplay_name();
            topUpdate = category.getTop_update();
            bannerImage = category.getBanner_image();
        }

        if (dirtyFlagsMasked != 0) {
            ImageBindingAdapters.loadImage(this.image, bannerImage);
            TextViewBindingAdapter.setText(this.title, displayName);
            // The badge receives the raw top-update count. A null category sends 0.
            ImageBindingAdapters.setBadge(this.badge, topUpdate);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Takes the same lock as the setters, so a flag set by setCategory is seen here.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags, including the -1 start value, with the invalidate bit.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setCategory(MediaCategory category) {
        this.category = category;
        // Or-ed in under the lock so that a pending invalidate bit is kept.
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Property id 1 is signalled before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

}
