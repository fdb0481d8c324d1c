/*
 * Hosts a four-tab pager of wallpaper sections and two text actions, one opening an explore screen
 * and one scheduling periodic wallpaper work. onCreate reads a wallpaper URL from the arguments,
 * and openExplore forwards it later. onCreateView inflates the binding and then calls
 * setupViewPager, which fills the adapter, links the tabs to the pager and redraws the tab views
 * whenever the page changes. Tab titles come from the adapter, and tab custom views are rebuilt
 * for every selection.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.binding.FragmentWallpaperBinding;
import app.ui.TabsPagerAdapter;

import com.mivitia.miui.R;
import com.mivitia.miui.ui.ExploreActivity;
import com.mivitia.miui.work.DailyWallpaperWorker;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WallpaperFragment extends Fragment {
    public static final WallpaperFragmentFactory factory = new WallpaperFragmentFactory(null);
    private FragmentWallpaperBinding binding;
    private Timer timer;
    /**
     * Stays empty unless the arguments carry a URL under the key that newInstance uses.
     */
    private String wallpaperUrl = "";
    private TabsPagerAdapter pagerAdapter;

    public static final class WallpaperFragmentFactory {

        private WallpaperFragmentFactory() {}

        public WallpaperFragmentFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The same key is read back in onCreate and sent as the intent extra in openExplore.
         */
        public final WallpaperFragment newInstance(String wallpaperUrl) {
            Bundle args = new Bundle();
            args.putString("INTENT_SINGLE_URL", wallpaperUrl);
            WallpaperFragment fragment = new WallpaperFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    private void setupViewPager() {
        Fragment stockFragment = StockFragment.factory.newInstance();
        Fragment exploreFragment = ExploreFragment.companion.newInstance();
        Fragment categoriesFragment = CategoriesFragment.factory.newInstance();
        Fragment gradientFragment = GradientFragment.companion.newInstance(3);

        FragmentActivity fragmentActivity = getActivity();
        pagerAdapter =
                fragmentActivity == null ? null : new TabsPagerAdapter(fragmentActivity);

        // The order of insertion sets the tab positions: Explore 0, Stock 1, Categories 2,
        // Gradient 3.
        pagerAdapter.addFragment(exploreFragment, "Explore");
        pagerAdapter.addFragment(stockFragment, "Stock");
        pagerAdapter.addFragment(categoriesFragment, "Categories");
        pagerAdapter.addFragment(gradientFragment, "Gradient");

         // Keeps one page on each side of the current page alive instead of recreating it on every
         // swipe.
         binding.viewPager.setOffscreenPageLimit(1);

        binding.viewPager.setAdapter(pagerAdapter);

        // With autoRefresh false, the mediator configures tabs once at attach and does not redo
        // them when the adapter changes later.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, false,
                (tab, position) -> configureTab(WallpaperFragment.this, tab, position))
                .attach();

        // This call comes after attach, because tabs exist only then; page 0 is shown as selected
        // first.
        updateTabs(0);

                // Each page selection redraws every tab so that only the new page's tab shows the
                // selected view.
                binding.viewPager.registerOnPageChangeCallback(
                new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        onPageChanged(WallpaperFragment.this, position);
                    }
                });

        binding.txtDayWallpaper.setOnClickListener(
                view -> openExplore(WallpaperFragment.this, view));
        binding.txtAutoWallpaper.setOnClickListener(
                view -> scheduleWallpaperWork(WallpaperFragment.this, view));
    }

    /**
     * Static bridge that lets the anonymous page callback reach the private updateTabs.
     */
    public static final void onPageChanged(WallpaperFragment fragment, int position) {
        fragment.updateTabs(position);
    }

    // Resets every tab to its unselected view, then shows the selected view on the current tab.
    private final void updateTabs(int position) {
        int count = binding.tabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tabAt = binding.tabLayout.getTabAt(i);
            // The old custom view is cleared before a fresh one from the adapter is set, so each
            // pass replaces the views rather than stacking them.
            tabAt.setCustomView(null);
            tabAt.setCustomView(pagerAdapter.createUnselectedTabView(i));
        }
        // getTabAt returns null for a position outside the tab count, so position must be a valid
        // page index.
        TabLayout.Tab selectedTab = binding.tabLayout.getTabAt(position);
        selectedTab.setCustomView(null);
        selectedTab.setCustomView(pagerAdapter.createSelectedTabView(position));
    }

    private static final void configureTab(WallpaperFragment fragment, TabLayout.Tab tab, int position) {
        // Takes the title the adapter stored for the same position in addFragment.
        tab.setText(fragment.pagerAdapter.getTabTitle(position));
    }

    private static final void openExplore(WallpaperFragment fragment, View it) {
        Intent intent = new Intent(fragment.requireContext(), ExploreActivity.class);
        // Sends the URL from the arguments, or an empty string when none was given.
        intent.putExtra("INTENT_SINGLE_URL", fragment.wallpaperUrl);
        fragment.requireContext().startActivity(intent);
        // Swaps the default activity transition for a fade in both directions.
        fragment.requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private static final void scheduleWallpaperWork(WallpaperFragment fragment, View it) {
        // Fifteen minutes is the shortest period WorkManager allows. The 5 minute flex lets each
        // run happen in the last 5 minutes of its period. The work is unique: a later click keeps
        // the schedule already enqueued.
        PeriodicWorkRequest workRequest =
                new PeriodicWorkRequest.Builder(
                        DailyWallpaperWorker.class,
                        15L,
                        TimeUnit.MINUTES,
                        5L,
                        TimeUnit.MINUTES)
                        .build();

        // Using the worker's class name as the unique name means every click targets one shared
        // schedule.
        WorkManager.getInstance(fragment.requireContext())
                .enqueueUniquePeriodicWork(DailyWallpaperWorker.class.getName(), ExistingPeriodicWorkPolicy.KEEP, workRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString with a default keeps the URL empty when the key is missing from the bundle.
        if (getArguments() != null) {
            wallpaperUrl =
                    requireArguments().getString("INTENT_SINGLE_URL", "");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        binding =
                        DataBindingUtil.inflate(
                                inflater,
                                R.layout.fragment_wallpaper,
                                container,
                                false);
        // setupViewPager reads the binding, so it must run after the binding is assigned.
        setupViewPager();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer and clears the field when one has been set; a null timer is skipped.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
