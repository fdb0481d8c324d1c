/*
 * Shows a three-column wallpaper grid for one category, loaded through a MediaPagePresenter, with
 * a floating button that opens GradientActivity. onCreate reads the category id from the
 * arguments, and then onCreateView inflates the layout and calls setupRecyclerView. That method
 * builds the spinner, the grid and the adapter, and asks for the page of that category. The
 * presenter answers through showPageItems, showAllMedia and showError. showAllMedia fills
 * mainItems, and tile taps use it to open ExploreActivity at the matching index. The button is
 * shown only for category 3.
 */
package app.fragments;

import android.content.Context;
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
import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.WallpaperAdapter;
import app.binding.FragmentGradientBinding;
import app.common.ui.AppNavigator;
import app.presenter.MediaPagePresenter;

import com.mivitia.miui.R;
import com.mivitia.miui.model.MediaItem;
import com.mivitia.miui.ui.ExploreActivity;
import com.mivitia.miui.ui.GradientActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GradientFragment extends Fragment implements View.OnClickListener, MediaPagePresenter.MediaPageCallBack {

    private FragmentGradientBinding binding;
    private WallpaperAdapter gridAdapter;
    private ArrayList<MediaItem> mainItems;
    /**
     * Read in onCreate, which runs before onCreateView, so loadPage in setupRecyclerView already
     * sees the right id.
     */
    private int categoryId;
    private ProgressBar progressBar;
    public static final Companion companion = new Companion(null);

    private final void setupClickListener() {
        FragmentGradientBinding gradientBinding = binding;
        if (gradientBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            gradientBinding = null;
        }
        // The fragment itself handles the click in onClick.
        gradientBinding.fabNew.setOnClickListener(this);
    }

    /**
     * Needs binding to be set, so it is called from onCreateView only after inflation.
     */
    private final void setupRecyclerView() {
        progressBar = new ProgressBar(this.getActivity(), null, android.R.attr.progressBarStyleLarge);
        ProgressBar bar = progressBar;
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

        // 96 by 96 pixels, not density-independent units, centred in rootLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(96, 96);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        binding.rootLayout.addView(progressBar, params);

        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        gridAdapter = new WallpaperAdapter(activity, new ArrayList<MediaItem>());
        // Has to agree with the 3 returned for ad rows in getSpanSize, or ad rows would not fill a
        // row.
        int spanCount = 3;
        Context context = this.getActivity();

        GridLayoutManager manager = new GridLayoutManager(context, spanCount);
        // Ad view types take all 3 spans and regular tiles take 1. For tile, tile, ad, the ad does
        // not fit beside the two tiles, so it moves to a row of its own.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position)
            {
                // ad rows take the whole row
                return gridAdapter.getItemViewType(position) == WallpaperAdapter.AD ? 3 : 1;
            }
        });

        binding.recyclerView.setLayoutManager(manager);

        // The same file-name lookup as in ExploreFragment, with no refresh guard. A tap on b.jpg
        // in [a.jpg, b.jpg] sends position 1, and a name that is not found sends 0.
        gridAdapter.setListener(new WallpaperAdapter.OnWallpaperSelectedListener() {
            @Override
            public void onWallpaperSelected(String item) {
                int pos = 0;
                int j = mainItems.size();

                for(int i = 0; i < j; ++i) {
                    String itemFilename = mainItems.get(i).getFile_name();
                    if (Intrinsics.areEqual(itemFilename, item)) {
                        pos = i;
                        break;
                    }
                }

                Intent intent = new Intent(requireActivity(), ExploreActivity.class);
                intent.putExtra("INTENT_WALLPAPER_POSITION", pos);
                intent.putParcelableArrayListExtra("INTENT_WALLPAPER_SET", mainItems);
                GradientFragment.this.startActivity(intent);
                requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        binding.recyclerView.setAdapter(gridAdapter);
        this.setupClickListener();

        activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // A local variable. The fragment keeps no reference to it after this single load request;
        // only the presenter keeps hold of the fragment as its callback.
        MediaPagePresenter presenter = new MediaPagePresenter(activity, this);
        progressBar.setVisibility(View.VISIBLE);
        presenter.loadPage(true, categoryId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle args = this.requireArguments();
        // Falls back to 55 when there is no catId. newInstance always puts one.
        categoryId = args.getInt("catId", 55);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_gradient, container, false);
        setupRecyclerView();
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
        binding.fabNew.setVisibility(View.GONE);
        binding.emptyLayout.emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        if (view.getId() == R.id.fabNew) {
            AppNavigator navigator = AppNavigator.INSTANCE;
            Context context = this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            navigator.openActivity(context, GradientActivity.class);
        }
    }

    @Override
    public void showAllMedia(ArrayList<MediaItem> wallpaperItems)
    {

        // Copies the items into a new list, so later changes to the argument do not reach
        // mainItems. The grid and the spinner are not touched here.
        Intrinsics.checkNotNullParameter(wallpaperItems, "wallpaperItems");
        mainItems = new ArrayList<>();
        mainItems.addAll(wallpaperItems);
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
        } else  {
            adapter = wallpaperAdapter;
        }

        adapter.setItems(wallpaperItems);
        // The button appears only for category 3. For example, newInstance(3) shows it after a
        // page loads, and newInstance(7) hides it.
        if (categoryId == 3) {
            binding.fabNew.setVisibility(View.VISIBLE);
        } else {
            binding.fabNew.setVisibility(View.GONE);
        }

        binding.emptyLayout.emptyText.setVisibility(View.GONE);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The category id travels in the arguments bundle under catId, so onCreate can read it
         * again when the fragment is recreated.
         */
        public final GradientFragment newInstance(int catId) {
            Bundle args = new Bundle();

            args.putInt("catId", catId);

            GradientFragment fragment = new GradientFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
