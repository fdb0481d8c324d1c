/*
 * Binds one media item to an image view whose root is the ImageView itself. setItem stores the
 * item, sets bit 0 and requests a rebind, while invalidateAll sets bit 1. executeBindings reads
 * and clears the flags under the lock. If either bit is set, it passes the item's URL, or null
 * when there is no item, to the shared image loader. hasPendingBindings reports only on its own
 * flags because there are no child bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.common.ui.ImageBindingAdapters;

import com.mivitia.miui.model.MediaItem;

public class FragmentSliderBindingImpl extends FragmentSliderBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * The root is the ImageView itself, so no other views need ids and mapBindings needs only 1
     * slot.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    @Override
    public void setItem(MediaItem item) {
        // The item is stored before the flag is set, so a rebind scheduled by this call sees the
        // new item.
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers that property id 2 changed.
        notifyPropertyChanged(2);
        // The request for a rebind comes last, after the item and flag are in place.
        super.requestRebind();
    }

    // bit 0: item changed, bit 1: everything invalidated
    private long dirtyFlags = -1L;

    public FragmentSliderBindingImpl(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, INCLUDES, VIEWS_WITH_IDS));
    }

    private FragmentSliderBindingImpl(final androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        // A local field count of 0, since there are no child bindings or observed fields. The
        // ImageView in slot 0 is the root.
        super(component, view, 0, (ImageView) bindings[0]);
        imageView.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Flags are read and cleared together under the lock. The item is read afterwards
            // without it.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        MediaItem item = this.item;
        long itemBits;
        String urlText = null;
        // 0x3 matches either the item bit or the invalidate bit, so both reload the image.
        itemBits = flags & 0x3L;
        if (itemBits != 0) {
            // A null item leaves urlText null, and loadImage is still called with it.
            if (item != null) {
                urlText = item.getUrl();
            }
        }
        if (itemBits != 0) {
            // Both bits lead here. For example, after invalidateAll the flags are 0x2, and 0x2 &
            // 0x3 gives 2, so the image reloads even if setItem was never called.
            ImageBindingAdapters.loadImage(this.imageView, urlText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True right after construction as well, because invalidateAll has set 0x2.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than or-ed, so a pending item bit is dropped here. Bit 1 still
            // triggers the image reload.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
