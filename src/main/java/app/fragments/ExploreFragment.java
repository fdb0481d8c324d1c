/*
 * Shows a pull-to-refresh grid of wallpapers whose data comes from a MediaPagePresenter, with a
 * spinner for the first load and a button that also reloads. onCreateView inflates the layout and
 * then calls setupViews, which builds the spinner, adapter and presenter and asks for the first
 * page. The presenter replies through three callbacks. showPageItems fills the grid, showAllMedia
 * keeps the full list in mainItems, and showError empties the grid. Tapping a tile looks up its
 * file name in mainItems and opens ExploreActivity at that index with the whole list.
 */
package app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.WallpaperAdapter;
import app.binding.FragmentExploreBinding;
import app.presenter.MediaPagePresenter;

import com.mivitia.miui.R;
import com.mivitia.miui.model.MediaItem;
import com.mivitia.miui.ui.ExploreActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ExploreFragment extends Fragment implements MediaPagePresenter.MediaPageCallBack {

    /**
     * Set in onCreateView before setupViews runs. The guarded reads throw an
     * uninitialized-property exception if it is still null, while the unguarded reads in the
     * callbacks would fail with a plain NullPointerException.
     */
    private FragmentExploreBinding binding;
    private WallpaperAdapter gridAdapter;
    /**
     * Replaced, not merged, on every showAllMedia call. Tile taps map a file name to an index in
     * this list and send the same list to ExploreActivity.
     */
    private ArrayList<MediaItem> mainItems;
    private MediaPagePresenter presenter;
    private ProgressBar progressBar;

    /**
     * Holds the newInstance factory, so callers write ExploreFragment.companion.newInstance().
     */
    public static final Companion companion = new Companion(null);

    /**
     * Needs gridAdapter and binding to be set already; setupViews calls it right after it creates
     * the adapter.
     */
    private final void setupGridAdapter() {
        WallpaperAdapter wallpaperAdapter = gridAdapter;
        if (wallpaperAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gridAdapter");
            wallpaperAdapter = null;
        }
        wallpaperAdapter.setListener(new WallpaperAdapter.OnWallpaperSelectedListener() {
            @Override
            public void onWallpaperSelected(String item) {
                FragmentExploreBinding exploreBinding = binding;
                if (exploreBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    exploreBinding = null;
                }
                // Taps are ignored while the swipe indicator is on. Both pull-to-refresh and the
                // refresh button turn it on, and the presenter callbacks turn it off.
                if (exploreBinding.swipeRefresh.isRefreshing()) {
                    return;
                }
                // Linear search by file name. For names [a.jpg, b.jpg, c.jpg] and item b.jpg, pos
                // becomes 1; if nothing matches, pos stays 0 and the viewer opens at the first
                // item.
                int pos = 0;
                int j = mainItems.size();

                int i;
                for (i = 0; i < j; ++i) {
                    String itemFilename = mainItems.get(i).getFile_name();
                    if (Intrinsics.areEqual(itemFilename, item)) {
                        pos = i;
                        break;
                    }
                }

                Intent intent = new Intent(getActivity(), ExploreActivity.class);
                intent.putExtra("INTENT_WALLPAPER_POSITION", pos);
                // The position extra indexes this list, so both extras must come from the same
                // mainItems.
                intent.putParcelableArrayListExtra("INTENT_WALLPAPER_SET", mainItems);
                ExploreFragment.this.startActivity(intent);
                Activity activity = ExploreFragment.this.getActivity();
                Intrinsics.checkNotNull(activity);
                // Replaces the default activity transition with fades; it is called right after
                // startActivity so it applies to that launch.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        FragmentExploreBinding exploreBinding = binding;
        if (exploreBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            exploreBinding = null;
        }
        // The button reloads the first page through onRefreshClick.
        exploreBinding.fabRefresh.setOnClickListener((v) -> {
            onRefreshClick(this, v);
        });
    }

    /**
     * Turns the swipe indicator on by hand before reloading, because a button press does not start
     * it the way a pull gesture does. This also blocks tile taps until a callback clears the
     * indicator.
     */
    private static final void onRefreshClick(ExploreFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        FragmentExploreBinding exploreBinding = this$0.binding;
        MediaPagePresenter mediaPagePresenter = null;
        if (exploreBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            exploreBinding = null;
        }
        exploreBinding.swipeRefresh.setRefreshing(true);
        mediaPagePresenter = this$0.presenter;
        if (mediaPagePresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        mediaPagePresenter.loadFirstPage();
    }

    /**
     * Order matters here. The spinner is added to rootLayout, then the adapter is created and its
     * listener wired, then the adapter is attached to the RecyclerView, and only then is the
     * presenter created and the first page requested. Results can therefore only reach an adapter
     * that already exists.
     */
    private void setupViews() {

        progressBar = new ProgressBar(this.requireActivity(), null, android.R.attr.progressBarStyleLarge);
        ProgressBar bar = progressBar;
        // API 29 (Q) and later take a BlendModeColorFilter; older versions use the deprecated
        // color-and-PorterDuff overload with SRC_IN instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            bar.getIndeterminateDrawable().setColorFilter(new BlendModeColorFilter(
                    ContextCompat.getColor(
                            requireActivity(), R.color.common_progress_color), BlendMode.SRC_ATOP));
        } else {
            bar.getIndeterminateDrawable().setColorFilter(
                    ContextCompat.getColor(
                            requireActivity(), R.color.common_progress_color),
                    android.graphics.PorterDuff.Mode.SRC_IN);
        }

        // RelativeLayout params take pixels, so the spinner is 96 by 96 px whatever the screen
        // density, centred in rootLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(96, 96);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        binding.rootLayout.addView(progressBar, params);

        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        this.gridAdapter = new WallpaperAdapter(activity, new ArrayList<MediaItem>());
        this.setupGridAdapter();
        FragmentExploreBinding exploreBinding = this.binding;
        WallpaperAdapter wallpaperAdapter = null;
        if (exploreBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            exploreBinding = null;
        }

        RecyclerView recyclerView = exploreBinding.recyclerView;
        wallpaperAdapter = this.gridAdapter;
        if (wallpaperAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gridAdapter");
            wallpaperAdapter = null;
        }

        recyclerView.setAdapter(wallpaperAdapter);

        activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // The presenter keeps this fragment as its callback. The spinner is shown before the
        // request so that showPageItems or showError can hide it.
        presenter = new MediaPagePresenter(activity, this);
        progressBar.setVisibility(View.VISIBLE);
        presenter.loadFirstPage();
        exploreBinding = binding;
        if (exploreBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            exploreBinding = null;
        }

        // Pull-to-refresh only reloads the first page; the callbacks stop the indicator when the
        // data arrives.
        exploreBinding.swipeRefresh.setOnRefreshListener(() -> {
            onSwipeRefresh(this);
        });
    }

    /**
     * The swipe layout has already turned its indicator on, so unlike onRefreshClick this only
     * asks for the first page.
     */
    private static void onSwipeRefresh(ExploreFragment this$0) {
        MediaPagePresenter mediaPagePresenter = null;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        mediaPagePresenter = this$0.presenter;
        if (mediaPagePresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        mediaPagePresenter.loadFirstPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_explore, container, false);
        setupViews();
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void showError(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        ProgressBar progressBar1 = progressBar;
        WallpaperAdapter adapter = null;
        if (progressBar1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            progressBar1 = null;
        }
        progressBar1.setVisibility(View.GONE);
        WallpaperAdapter wallpaperAdapter = gridAdapter;
        if (wallpaperAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gridAdapter");
        } else {
            adapter = wallpaperAdapter;
        }

        adapter.setItems(new ArrayList<MediaItem>());

        binding.emptyLayout.emptyText.setVisibility(View.VISIBLE);
        if (binding.swipeRefresh.isRefreshing()) {
            binding.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showAllMedia(ArrayList<MediaItem> wallpaperItems) {
        Intrinsics.checkNotNullParameter(wallpaperItems, "wallpaperItems");
        mainItems = new ArrayList<>();
        mainItems.addAll(wallpaperItems);
        if (binding.swipeRefresh.isRefreshing()) {
            binding.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showPageItems(ArrayList<MediaItem> wallpaperItems) {
        Intrinsics.checkNotNullParameter(wallpaperItems, "wallpaperItems");
        ProgressBar progressBar1 = progressBar;
        WallpaperAdapter adapter = null;
        if (progressBar1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            progressBar1 = null;
        }
        progressBar1.setVisibility(View.GONE);
        WallpaperAdapter wallpaperAdapter = gridAdapter;
        if (wallpaperAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gridAdapter");
        } else {
            adapter = wallpaperAdapter;
        }

        adapter.setItems(wallpaperItems);

        binding.emptyLayout.emptyText.setVisibility(View.GONE);
        if (binding.swipeRefresh.isRefreshing()) {
            binding.swipeRefresh.setRefreshing(false);
            binding.recyclerView.scrollToPosition(0);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The arguments bundle is empty; the fragment reads no arguments.
         */
        public final ExploreFragment newInstance() {
            Bundle args = new Bundle();
            ExploreFragment fragment = new ExploreFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
