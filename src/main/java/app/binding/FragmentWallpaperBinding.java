/*
 * Declares the handles of a tabbed screen: a tab strip, a ViewPager2 and two header texts. The
 * subclass resolves them by ID and passes them to the constructor, which stores each one once.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds a tabbed screen's tab strip, pager and two header texts, all supplied by a subclass.
 */
public abstract class FragmentWallpaperBinding extends BindingBase {

    public final TabLayout tabLayout;
    public final TextView txtAutoWallpaper;
    public final TextView txtDayWallpaper;
    public final ViewPager2 viewPager;

    /**
     * This parameter order differs from the slot order, so the subclass casts have to match it
     * argument by argument.
     */
    protected FragmentWallpaperBinding(final Object component, View view, int localFieldCount, TabLayout tabLayout, TextView txtAutoWallpaper, TextView txtDayWallpaper, ViewPager2 viewPager) {
        super(component, view, localFieldCount);
        this.tabLayout = tabLayout;
        this.txtAutoWallpaper = txtAutoWallpaper;
        this.txtDayWallpaper = txtDayWallpaper;
        this.viewPager = viewPager;
    }
}
