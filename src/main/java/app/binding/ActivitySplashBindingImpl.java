/*
 * Maps the splash layout into five slots with ViewDataBinding.mapBindings and passes four of them
 * to ActivitySplashBinding, keeping the root RelativeLayout private. There are no includes and no
 * expressions, so the dirty flag is the only state. invalidateAll sets it and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reads it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivitia.miui.R;

public class ActivitySplashBindingImpl extends ActivitySplashBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Null tells mapBindings that this layout has no included layouts.
        sIncludes = null;

        // Slots 1 to 4 are found by ID. mapBindings is sized 5 so that it also covers slot 0, the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgLogo, 1);

        sViewsWithIds.put(R.id.txtW, 2);
        sViewsWithIds.put(R.id.txtGradient, 3);
        sViewsWithIds.put(R.id.progressBar, 4);

    }

    private final RelativeLayout rootLayout;

    /**
     * -1 has every bit set, so the binding reads as pending from construction until its first
     * pass.
     */
    private long mDirtyFlags = -1;

    public ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows ActivitySplashBinding: txtGradient is slot 3 and txtW is slot 2. Both are
        // TextViews, so a swap would still compile.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ProgressBar) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        // Slot 0 is the root itself. Its tag is cleared before setRootTag tags the same view
        // again.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * There are no expressions to apply. Clearing the flag is what makes hasPendingBindings return
     * false afterwards.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reading inside the lock pairs with the locked writes, so a value set on another
            // thread is seen.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is only a non-zero marker; no code here tests individual bits.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

}
