/*
 * Concrete binding for the gradient screen, with no variables, includes or child bindings. The
 * public constructor asks mapBindings for 24 slots keyed by the id table below. The private one
 * then casts them into the base's typed fields in parameter order and starts one pass. Its state
 * is a single flag word guarded by the instance lock: invalidateAll sets 1 and requests a rebind,
 * executeBindings sets 0, and hasPendingBindings compares it with 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.mivitia.miui.R;
import com.roughike.swipeselector.SwipeSelector;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

/**
 * Binding for the colour picker layout with no variables. It only hands the captured views to
 * ActivityGradientBinding.
 */
public class ActivityGradientBindingImpl extends ActivityGradientBinding {

    /**
     * This layout has no include tags, so null is passed and mapBindings fills slots from ids
     * alone.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps each view id to its slot; it is filled once in the static block and only read
     * afterwards.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // Slots must stay unique and run from 1 to 23. Counting root slot 0, that gives the size
        // 24 passed to mapBindings.
        VIEWS_WITH_IDS.put(R.id.mainView, 1);
        VIEWS_WITH_IDS.put(R.id.imgTopCancel, 2);
        VIEWS_WITH_IDS.put(R.id.linearTop, 3);
        VIEWS_WITH_IDS.put(R.id.topSwitcher, 4);
        VIEWS_WITH_IDS.put(R.id.txtTop, 5);
        VIEWS_WITH_IDS.put(R.id.topColorSlider, 6);
        VIEWS_WITH_IDS.put(R.id.imgTopCheck, 7);
        VIEWS_WITH_IDS.put(R.id.imgCenterCancel, 8);
        VIEWS_WITH_IDS.put(R.id.linearCenter, 9);
        VIEWS_WITH_IDS.put(R.id.centerSwitcher, 10);
        VIEWS_WITH_IDS.put(R.id.txtCentre, 11);
        VIEWS_WITH_IDS.put(R.id.centerColorSlider, 12);
        VIEWS_WITH_IDS.put(R.id.imgCenterCheck, 13);
        VIEWS_WITH_IDS.put(R.id.imgRandom, 14);
        VIEWS_WITH_IDS.put(R.id.layoutBottom, 15);
        VIEWS_WITH_IDS.put(R.id.imgBottomCancel, 16);
        VIEWS_WITH_IDS.put(R.id.linearBottom, 17);
        VIEWS_WITH_IDS.put(R.id.bottomSwitcher, 18);
        VIEWS_WITH_IDS.put(R.id.txtBottom, 19);
        VIEWS_WITH_IDS.put(R.id.bottomColorSlider, 20);
        VIEWS_WITH_IDS.put(R.id.imgBottomCheck, 21);
        VIEWS_WITH_IDS.put(R.id.selector, 22);
        VIEWS_WITH_IDS.put(R.id.imgTick, 23);
    }

    /**
     * Starts at -1 so the binding counts as pending. invalidateAll in the constructor then narrows
     * it to bit 0.
     */
    private long dirtyFlags = -1L;

    public ActivityGradientBindingImpl(androidx.databinding.DataBindingComponent component, View view) {
        // 24 is the array length, so a slot added above needs this number raised to stay in range.
        this(component, view, ViewDataBinding.mapBindings(component, view, 24, INCLUDES, VIEWS_WITH_IDS));
    }

    private ActivityGradientBindingImpl(final androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        // Slots appear shuffled because they follow the parent's parameter order. Slot 0, the
        // CoordinatorLayout, becomes layoutRoot.
        super(component, view, 0, (ColorSeekBar) bindings[20], (ViewSwitcher) bindings[18], (ColorSeekBar) bindings[12], (ViewSwitcher) bindings[10], (CoordinatorLayout) bindings[0], (ImageView) bindings[16], (ImageView) bindings[21], (ImageView) bindings[8], (ImageView) bindings[13], (ImageView) bindings[14], (ImageView) bindings[23], (ImageView) bindings[2], (ImageView) bindings[7], (LinearLayout) bindings[15], (LinearLayout) bindings[17], (LinearLayout) bindings[9], (LinearLayout) bindings[3], (View) bindings[1], (com.roughike.swipeselector.SwipeSelector) bindings[22], (ColorSeekBar) bindings[6], (ViewSwitcher) bindings[4], (TextView) bindings[19], (TextView) bindings[11], (TextView) bindings[5]);
        // The root's binding tag is dropped once the view has been captured.
        layoutRoot.setTag(null);

        // Tags the root view with this binding, so the binding can be found from that view.
        setRootTag(view);
        // Sets the single invalidate bit and schedules the first bind, which only clears it.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass only resets the flag; with no child bindings there is
        // nothing else to run.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock as the writers, so a concurrent invalidateAll is seen either
        // fully or not yet.
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Called outside the lock; the flag is already 1, so the scheduled pass has work to
        // report.
        requestRebind();
    }
}
