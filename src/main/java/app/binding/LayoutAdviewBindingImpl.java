/*
 * Collects a root and an ad container and binds no data. The constructor maps two slots, clears
 * the root's tag and calls invalidateAll. Every binding pass just resets the flag, so
 * hasPendingBindings is true only between an invalidateAll and the next pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivitia.miui.R;

public class LayoutAdviewBindingImpl extends LayoutAdviewBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; the ad container is found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adContainer, 1);
    }

    /**
     * -1 is replaced with 1 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;

    public LayoutAdviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private LayoutAdviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is the ad container collected by id. Slot 0, the root, is used only to clear
        // its tag and is not kept in a field.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
        );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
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
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
