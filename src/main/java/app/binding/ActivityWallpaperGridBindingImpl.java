/*
 * Builds the grid screen binding. mapBindings fills five slots, with both includes hanging
 * directly off the root, and the constructor passes four of them to ActivityWallpaperGridBinding.
 * The root is not kept in a field; its tag is cleared through the array. appBar and emptyLayout
 * are then contained, and every invalidate, pending check and pass covers this binding and both
 * includes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mivitia.miui.R;

public class ActivityWallpaperGridBindingImpl extends ActivityWallpaperGridBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // app_bar (slot 1) and layout_empty (slot 2) are included in the root; the list and its
        // container are found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Both includes sit in slot 0, the root, so one setIncludes call lists them. Names, slots
        // and layouts are matched by array position.
        sIncludes.setIncludes(0
                , new String[]{"app_bar", "layout_empty"}
                , new int[]{1, 2}
                , new int[]{R.layout.app_bar, R.layout.layout_empty});

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchLayout, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }

    private long mDirtyFlags = -1;

    public ActivityWallpaperGridBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root, two includes and two id'd views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityWallpaperGridBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (LayoutEmptyBinding) bindings[2]
                , (RecyclerView) bindings[4]
                , (RelativeLayout) bindings[3]
                , (AppBarBinding) bindings[1]
        );
        ((View) bindings[0]).setTag(null);
        setContainedBinding(this.appBar);
        setContainedBinding(this.emptyLayout);
        // Tags the root view whose tag was just cleared through bindings[0], so it must come after
        // that clear.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.appBar);
        executeBindingsOn(this.emptyLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Short-circuits, so emptyLayout is asked only when appBar is not pending.
        return this.appBar.hasPendingBindings() || this.emptyLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is a non-zero marker; no code here reads single bits.
            this.mDirtyFlags = 1;
        }
        this.appBar.invalidateAll();
        this.emptyLayout.invalidateAll();
        requestRebind();
    }
}
