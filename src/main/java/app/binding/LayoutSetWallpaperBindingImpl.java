/*
 * Collects six views, the root and five found by id, and keeps no data variables. The private
 * constructor reads the slots in the parent's order, clears the root's tag and calls
 * invalidateAll. Each pass just zeroes the flag under the lock, so hasPendingBindings reports only
 * whether a pass is owed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.mivitia.miui.R;

/**
 * Binding for a layout with no variables. It only exposes the five views that mapBindings
 * captures.
 */
public class LayoutSetWallpaperBindingImpl extends LayoutSetWallpaperBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    private final LinearLayout rootLayout;

    /**
     * -1 counts as pending until the constructor's invalidateAll sets 1.
     */
    private long dirtyFlags = -1L;

    static {
        // Each number is a slot in the bindings array. Slot 0 is the root, so five ids plus the
        // root need the 6 slots passed to mapBindings.
        VIEWS_WITH_IDS.put(R.id.imageDownload, 1);
        VIEWS_WITH_IDS.put(R.id.view1, 2);
        VIEWS_WITH_IDS.put(R.id.imageSet, 3);
        VIEWS_WITH_IDS.put(R.id.view2, 4);
        VIEWS_WITH_IDS.put(R.id.imageFilter, 5);
    }

    public LayoutSetWallpaperBindingImpl(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    private LayoutSetWallpaperBindingImpl(final androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, so the slots
        // go 1, 5, 3, 2, 4.
        super(component, view, 0, (ImageView) bindings[1], (ImageView) bindings[5], (ImageView) bindings[3], (View) bindings[2], (View) bindings[4]);
        // The root stays in this class's own field, while the parent receives only the five inner
        // views.
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // invalidateAll takes the same lock, so a call from another thread lands either before
            // this reset or after it, never in between.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
