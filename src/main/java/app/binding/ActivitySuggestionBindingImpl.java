/*
 * Builds the feedback form binding from an inflated tree. mapBindings fills eight slots from the
 * include table and the id table, and the private constructor hands them by position to
 * ActivitySuggestionBinding. The constructor then clears tags, registers appBar and layoutAdview
 * as contained bindings, tags the root and invalidates. From then on, one invalidateAll marks all
 * three bindings, hasPendingBindings reports any of them, and executeBindings clears the flag and
 * runs both includes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivitia.miui.R;

public class ActivitySuggestionBindingImpl extends ActivitySuggestionBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // The ad layout is included inside slot 0 (rootLayout) at slot 3, and app_bar inside slot
        // 1 (formLayout) at slot 2. Views found by ID take slots 4 to 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0
                , new String[]{"layout_adview"}
                , new int[]{3}
                , new int[]{R.layout.layout_adview});
        sIncludes.setIncludes(1
                , new String[]{"app_bar"}
                , new int[]{2}
                , new int[]{R.layout.app_bar});

        // Each value must be a unique slot below 8. radioWallpaper takes 4 and radioRingtone takes
        // 5, the reverse of the order their fields are declared in.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radioWallpaper, 4);
        sViewsWithIds.put(R.id.radioRingtone, 5);
        sViewsWithIds.put(R.id.edtSuggestion, 6);
        sViewsWithIds.put(R.id.btnSubmit, 7);
    }

    /**
     * Slot 1, the view that holds the app_bar include. It is kept only to clear its tag.
     */
    private final LinearLayout formLayout;

    /**
     * All bits are set until invalidateAll narrows the value to 4.
     */
    private long mDirtyFlags = -1;

    public ActivitySuggestionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 is the slot count: the root, formLayout, two includes and four id'd views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivitySuggestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must follow ActivitySuggestionBinding. radioRingtone is slot 5, radioWallpaper is slot
        // 4, and btnSubmit is slot 7.
        super(bindingComponent, root, 2
                , (AppCompatButton) bindings[7]
                , (LinearLayout) bindings[0]
                , (AppCompatEditText) bindings[6]
                , (LayoutAdviewBinding) bindings[3]
                , (RadioButton) bindings[5]
                , (RadioButton) bindings[4]
                , (AppBarBinding) bindings[2]
        );
        // rootLayout is already assigned by the super constructor, so its tag can be cleared here.
        // formLayout has to be read from the array first.
        this.rootLayout.setTag(null);
        setContainedBinding(this.layoutAdview);
        this.formLayout = (LinearLayout) bindings[1];
        this.formLayout.setTag(null);
        setContainedBinding(this.appBar);
        // rootLayout is slot 0, the root view, so this re-tags the view whose tag was cleared
        // above and must come after that clear.
        setRootTag(root);
        // Last, so the includes it invalidates are already contained.
        invalidateAll();
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag is under the lock; the include passes below run after the lock is
            // released.
            this.mDirtyFlags = 0;
        }
        // The app bar runs before the ad layout, the same order the settings binding uses.
        executeBindingsOn(this.appBar);

        executeBindingsOn(this.layoutAdview);
    }

    /**
     * Pending if this binding or either include has work queued.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flag is clear. The first pending include ends the
        // check.
        if (this.appBar.hasPendingBindings()) {
            return true;
        }
        if (this.layoutAdview.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sets this binding's flag and invalidates both includes, then schedules one rebind pass that
     * runs them through executeBindingsOn.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is only a non-zero marker; no code tests its bits.
            this.mDirtyFlags = 4;
        }
        this.appBar.invalidateAll();
        this.layoutAdview.invalidateAll();
        requestRebind();
    }

}
