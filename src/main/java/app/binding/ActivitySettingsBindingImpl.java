/*
 * Builds the settings binding from an inflated view tree. The static tables tell
 * ViewDataBinding.mapBindings which slot each id'd view and each include goes to, and the private
 * constructor casts those 18 slots into the parent's fields. The two includes are then registered
 * as contained bindings. After that, invalidateAll, hasPendingBindings and executeBindings each
 * act on this binding's flag and then on appBar and layoutAdview, so one rebind pass refreshes all
 * three. No expressions are evaluated: a pass only clears the flag and runs the includes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivitia.miui.R;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // The ad layout is included inside slot 0 (containerLayout, the root) at slot 3. app_bar
        // is included inside slot 1 (rootLayout) at slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0
                , new String[]{"layout_adview"}
                , new int[]{3}
                , new int[]{R.layout.layout_adview});
        sIncludes.setIncludes(1
                , new String[]{"app_bar"}
                , new int[]{2}
                , new int[]{R.layout.app_bar});

        // Views found by ID take slots 4 to 17. The 18 in mapBindings below is one more than the
        // highest of them.
        sViewsWithIds = new SparseIntArray();
        // Each value must be a distinct slot below the 18 passed to mapBindings.
        sViewsWithIds.put(R.id.newLayout, 4);
        sViewsWithIds.put(R.id.switchDark, 5);

        sViewsWithIds.put(R.id.downloadLayout, 6);
        sViewsWithIds.put(R.id.txtDownload, 7);
        sViewsWithIds.put(R.id.cacheLayout, 8);
        sViewsWithIds.put(R.id.txtCache, 9);

        sViewsWithIds.put(R.id.helpLayout, 10);
        sViewsWithIds.put(R.id.txtHelp, 11);
        sViewsWithIds.put(R.id.likeLayout, 12);

        sViewsWithIds.put(R.id.txtLike, 13);
        sViewsWithIds.put(R.id.shareLayout, 14);
        sViewsWithIds.put(R.id.txtShare, 15);
        sViewsWithIds.put(R.id.followLayout, 16);

        sViewsWithIds.put(R.id.txtFollow, 17);
    }

    /**
     * Slot 0, the root. It is kept privately and is only used to clear its tag.
     */
    private final LinearLayout containerLayout;

    /**
     * Slot 1, the parent of the app_bar include. It is also used only to clear its tag.
     */
    private final LinearLayout rootLayout;

    /**
     * Starts at -1, with every bit set, so the binding reads as pending until invalidateAll
     * narrows the value to 4.
     */
    private long mDirtyFlags = -1;

    public ActivitySettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Maps the tree once and hands the array to the private constructor, which reads it and
        // does not store it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ActivitySettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match ActivitySettingsBinding's parameter list. For example, txtCache is slot
        // 9 and txtDownload is slot 7.
        super(bindingComponent, root, 2
                , (LayoutAdviewBinding) bindings[3]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[14]
                , (SwitchCompat) bindings[5]
                , (AppBarBinding) bindings[2]
                , (TextView) bindings[9]
                , (TextView) bindings[7]
                , (TextView) bindings[17]
                , (TextView) bindings[11]
                , (TextView) bindings[13]
                , (TextView) bindings[15]
        );
        // Ties the ad include to this binding before the invalidateAll at the end cascades into
        // it.
        setContainedBinding(this.layoutAdview);
        this.containerLayout = (LinearLayout) bindings[0];
        // containerLayout is slot 0, the root. Its tag is cleared before setRootTag tags that same
        // view, so swapping the two steps would erase the root tag.
        this.containerLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        setContainedBinding(this.appBar);
        setRootTag(root);
        // Comes last, so the cascade into appBar and layoutAdview finds both fields set and
        // already contained.
        invalidateAll();
    }


    /**
     * Nothing here has expressions of its own. The pass clears the flag and runs the two includes
     * immediately, app bar first.
     */
    @Override
    protected void executeBindings() {
        // The lock covers only the flag. The include passes below run after it is released.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.appBar);

        executeBindingsOn(this.layoutAdview);
    }

    /**
     * Pending if this binding or either include has work queued.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns at the first pending source, so the includes are only asked when this
            // binding's own flag is clear.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Even after executeBindings clears the flag, this still returns true if appBar was
        // invalidated on its own afterwards.
        if (this.appBar.hasPendingBindings()) {
            return true;
        }
        if (this.layoutAdview.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // 4 is the only flag this class sets; any non-zero value marks it pending.
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        // Both includes are marked dirty before requestRebind, so the scheduled pass finds them
        // pending when executeBindings reaches them.
        this.appBar.invalidateAll();
        this.layoutAdview.invalidateAll();
        requestRebind();
    }

}
