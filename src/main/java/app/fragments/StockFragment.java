/*
 * Shows a list of media categories under an adaptive banner ad, with a centred spinner while the
 * list loads. onCreateView inflates the binding and then calls initViews, which creates the ad
 * view, the adapter and the spinner before asking a presenter for categories. The presenter
 * answers through showCategories or showError, and both depend on the adapter and spinner that
 * initViews already created. The banner is torn down in onDestroyView because initViews builds a
 * new one for every view.
 */
package app.fragments;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.binding.FragmentStockBinding;
import app.common.ui.AppNavigator;
import app.ui.CategoryAdapter;
import app.presenter.CategoriesPresenter;

import com.mivitia.miui.R;
import com.mivitia.miui.model.MediaCategory;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StockFragment extends Fragment
        implements CategoriesPresenter.CategoriesCallBack {
    /**
     * Single shared factory; passing null is fine because the marker argument is ignored and only
     * the private constructor runs.
     */
    public static final StockFragmentFactory factory = new StockFragmentFactory(null);

    private FragmentStockBinding binding;
    private AdView adView;
    private CategoryAdapter categoryAdapter;
    private ProgressBar progressBar;

    public static final class StockFragmentFactory {

        private StockFragmentFactory() {}

        public StockFragmentFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The argument bundle stays empty, so every instance is created the same way.
         */
        public final StockFragment newInstance() {
            Bundle args = new Bundle();
            StockFragment fragment = new StockFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Converts the window's pixel width to density-independent units for the adaptive banner, e.g.
     * 1080 px at density 2.75 gives 392.7, truncated to 392. It needs the fragment attached, since
     * requireActivity and requireContext throw otherwise.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    private void initViews() {
        adView = new AdView(requireContext());
        // The ad view is placed in its container before loading, so the banner fills it as soon as
        // an ad arrives.
        binding.adLayout.adContainer.addView(adView);
        adView.setAdUnitId(getString(R.string.Banner_Ad_id));

        // loadAd runs after the unit id is set, because the ad view needs an id before it can
        // request an ad.
        loadAd();

        categoryAdapter =
                new CategoryAdapter();
        binding.recyclerView.setAdapter(categoryAdapter);

        // The spinner is built in code rather than inflated, so it is tinted and positioned by
        // hand below.
        progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleLarge);

        // Get the correct API level
        int sdkVersion = Build.VERSION.SDK_INT;
        // Apply progressbar color based on API version
        Drawable progressDrawable = progressBar.getIndeterminateDrawable();
        // BlendModeColorFilter exists only from API 29, so older devices tint with the
        // colour-and-PorterDuff-mode overload instead.
        if (sdkVersion >= Build.VERSION_CODES.Q) {
            progressDrawable.setColorFilter(
                    new BlendModeColorFilter(
                            ContextCompat.getColor(requireContext(), R.color.common_progress_color),
                            BlendMode.SRC_ATOP));
        } else {
            progressDrawable.setColorFilter(
                    ContextCompat.getColor(
                            requireContext(), R.color.common_progress_color),
                    PorterDuff.Mode.SRC_IN);
        }

        // Create layout params and center progressbar in the layout
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(96, 96);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        binding.container.addView(progressBar, params);

        // Create presenter and load categories
        CategoriesPresenter presenter = new CategoriesPresenter(requireContext(), StockFragment.this);
        // The spinner is shown before the request starts, so a callback that arrives quickly still
        // hides it afterwards.
        progressBar.setVisibility(View.VISIBLE);
        presenter.loadCategories(1);

    }

    private void loadAd() {
        AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(AppNavigator.buildAdRequest());
    }

    @Override
    public void onDestroyView() {
        // The banner is made anew with each view, so each one is released with its view.
        adView.destroy();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding =
                        DataBindingUtil.inflate(
                                inflater,
                                R.layout.fragment_stock,
                                container,
                                false);
        // initViews reads the binding, so it must run after the binding is assigned.
        initViews();
        return binding.getRoot();
    }

    @Override
    public void showCategories(ArrayList<MediaCategory> categories) {
        // Replaces the adapter contents and hides both the empty message and the spinner, even
        // when the list is empty.
        categoryAdapter.setCategories(categories);
        binding.emptyLayout.emptyText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        progressBar.setVisibility(View.GONE);
        binding.emptyLayout.emptyText.setVisibility(View.VISIBLE);
        binding.emptyLayout.emptyText.setText(error);
        // Clears the list so earlier categories are not left showing under the error text.
        categoryAdapter.setCategories(new ArrayList<>());
    }
}
