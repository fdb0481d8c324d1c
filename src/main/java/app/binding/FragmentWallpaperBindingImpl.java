/*
 * Creates a binding for a tabbed screen from five slots. The root is found by tag, and the two
 * texts, the tab strip and the pager are found by ID. The constructor casts the slots into the
 * base fields, clears the root's tag and calls invalidateAll. From then on, hasPendingBindings and
 * executeBindings only read and clear a single flag bit, since there are no children or
 * expressions.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.mivitia.miui.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for a layout with no binding expressions. Every child is found by view ID, so
 * executeBindings only clears the dirty flag.
 */
public class FragmentWallpaperBindingImpl extends FragmentWallpaperBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Maps view IDs to slots in the bindings array. Slot 0 is the root, so mapBindings below
        // is sized 5 to cover slots 0 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtDayWallpaper, 1);

        sViewsWithIds.put(R.id.txtAutoWallpaper, 2);
        sViewsWithIds.put(R.id.tabLayout, 3);
        sViewsWithIds.put(R.id.viewPager, 4);

    }

    private final LinearLayout rootLayout;

    /**
     * -1 means pending from construction until the first pass clears it.
     */
    private long mDirtyFlags = -1;

    public FragmentWallpaperBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentWallpaperBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not the slot order. For example, slot
        // 3, the tab strip, is passed first.
        super(bindingComponent, root, 0
                , (TabLayout) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (ViewPager2) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root was located by binding tag, so only its tag is cleared, leaving the tag
        // free for the app.
        this.rootLayout.setTag(null);
        // The root tag is set only after its binding tag has been removed.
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
            // Read under the same lock that invalidateAll and executeBindings use, so a
            // half-written flag is never observed.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is ever used, so 1 is enough to mark the binding pending.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

}
