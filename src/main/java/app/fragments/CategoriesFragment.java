/*
 * Builds a screen that lists media categories under an adaptive banner ad, with a spinner shown
 * while the list loads. onCreateView inflates the binding and then calls setupViews, which creates
 * and loads the banner, attaches a CategoryAdapter to the RecyclerView, adds a tinted spinner to
 * the root layout and asks a CategoriesPresenter for categories. The presenter answers through
 * showCategories or showError, and both hide the spinner. The binding, adapter and spinner fields
 * are only set during setupViews, so the callbacks work only after onCreateView has run.
 */
package app.fragments;

import android.content.Context;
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
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FragmentMiscBinding;
import app.common.ui.AppNavigator;
import app.ui.CategoryAdapter;
import app.presenter.CategoriesPresenter;

import com.mivitia.miui.R;
import com.mivitia.miui.model.MediaCategory;

import java.util.ArrayList;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CategoriesFragment extends Fragment implements CategoriesPresenter.CategoriesCallBack {
    /**
     * Shared factory; callers get new fragments through factory.newInstance().
     */
    public static final CategoriesFragmentFactory factory = new CategoriesFragmentFactory(null);
    /**
     * A new banner is created on every setupViews call and released in onDestroyView.
     */
    private AdView adView;
    /**
     * Set in onCreateView just before setupViews runs; each later read checks it and throws if it
     * is still unset.
     */
    private FragmentMiscBinding binding;
    private CategoryAdapter adapter;
    /**
     * Created in code and added to rootLayout, not declared in the layout; visible from the load
     * request until one of the callbacks runs.
     */
    private ProgressBar progressBar;

    /**
     * Converts the window width from pixels to density-independent units, because the adaptive
     * banner size takes its width in dp. Needs an attached activity, since requireActivity and
     * requireContext throw otherwise.
     */
    private final AdSize getAdSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The cast truncates: a 1080 px wide window at density 2.75 gives 392.7, which becomes 392
        // dp.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
        Intrinsics.checkNotNullExpressionValue(adSize, "getCurrentOrientationAnc\u2026    adWidth\n            )");
        return adSize;
    }

    /**
     * Runs once per view creation and needs binding to be set already. The banner is added to its
     * container and given its unit id before loadAd sizes it and requests an ad. The adapter is
     * attached before the presenter starts loading, so the callbacks always find an adapter.
     */
    private final void setupViews() {
        Context context = requireContext();
        AdView newAdView = new AdView(context);

        ProgressBar visibleProgressBar = null;
        this.adView = newAdView;
        FragmentMiscBinding categoriesBinding = this.binding;
        if (categoriesBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            categoriesBinding = null;
        }
        FrameLayout frameLayout = categoriesBinding.adviewLayout.adContainer;
        AdView adView2 = this.adView;
        if (adView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adView");
            adView2 = null;
        }
        frameLayout.addView(adView2);
        AdView adView3 = this.adView;
        if (adView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adView");
            adView3 = null;
        }
        // loadAd runs right after this, so the unit id has to be in place before the request goes
        // out.
        adView3.setAdUnitId(getString(R.string.Banner_Ad_id));
        loadAd();
        this.adapter = new CategoryAdapter();
        FragmentMiscBinding categoriesBinding2 = this.binding;
        if (categoriesBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            categoriesBinding2 = null;
        }
        RecyclerView recyclerView = categoriesBinding2.recyclerView;
        CategoryAdapter categoryAdapter = this.adapter;
        if (categoryAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            categoryAdapter = null;
        }
        recyclerView.setAdapter(categoryAdapter);
        FragmentActivity activity = getActivity();
        // Large indeterminate style; it is built on getActivity, which is the same activity that
        // requireActivity returns below.
        ProgressBar progressBar2 = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
        this.progressBar = progressBar2;
        Drawable progressDrawable = progressBar2.getIndeterminateDrawable();
        // Tints the spinner with common_progress_color. From API 29 the tint is a
        // BlendModeColorFilter; older levels use the int-and-mode setColorFilter overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int color = ContextCompat.getColor(requireActivity(), R.color.common_progress_color);
            BlendMode mode = BlendMode.SRC_ATOP;
            progressDrawable.setColorFilter(new BlendModeColorFilter(color, mode));
        } else {
            progressDrawable.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.common_progress_color), PorterDuff.Mode.SRC_IN);
        }
        // These sizes are raw pixels, not dp: at density 3.0 the spinner is 32 dp square.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(96, 96);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        FragmentMiscBinding categoriesBinding3 = this.binding;
        if (categoriesBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            categoriesBinding3 = null;
        }
        RelativeLayout relativeLayout = categoriesBinding3.rootLayout;
        ProgressBar progressBar4 = this.progressBar;
        if (progressBar4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            progressBar4 = null;
        }
        relativeLayout.addView(progressBar4, layoutParams);
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // The presenter is only a local variable; it reports back through this fragment's
        // CategoriesCallBack methods.
        CategoriesPresenter categoriesPresenter = new CategoriesPresenter(requireActivity, this);
        ProgressBar progressBar5 = this.progressBar;
        if (progressBar5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        } else {
            visibleProgressBar = progressBar5;
        }
        // The spinner is shown before the request so it stays up until showCategories or showError
        // hides it.
        visibleProgressBar.setVisibility(View.VISIBLE);
        categoriesPresenter.loadCategories(2);
    }

    /**
     * Sizes the banner from the current window width and starts the ad request; adView must
     * already be set by setupViews.
     */
    private final void loadAd() {
        AdSize adSize = getAdSize();
        AdView adView = this.adView;
        AdView adView2 = null;
        if (adView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adView");
            adView = null;
        }
        adView.setAdSize(adSize);
        AdView adView3 = this.adView;
        if (adView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adView");
        } else {
            adView2 = adView3;
        }
        adView2.loadAd(AppNavigator.buildAdRequest());
    }

    @Override
    public void onDestroyView() {
        // The banner is made anew with each view, so each one is released with its view.
        adView.destroy();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_misc, container, false);
        setupViews();
        FragmentMiscBinding categoriesBinding2 = this.binding;
        if (categoriesBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            categoriesBinding2 = null;
        }
        View root = categoriesBinding2.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void showCategories(ArrayList<MediaCategory> categories) {
        Intrinsics.checkNotNullParameter(categories, "categories");
        CategoryAdapter categoryAdapter = this.adapter;
        ProgressBar progressBar2 = null;
        if (categoryAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            categoryAdapter = null;
        }
        categoryAdapter.setCategories(categories);
        FragmentMiscBinding categoriesBinding = this.binding;
        if (categoriesBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            categoriesBinding = null;
        }
        // This clears any message left by an earlier showError.
        categoriesBinding.emptyLayout.emptyText.setVisibility(View.GONE);
        ProgressBar progressBar3 = this.progressBar;
        if (progressBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        } else {
            progressBar2 = progressBar3;
        }
        progressBar2.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        ProgressBar progressBar2 = this.progressBar;
        FragmentMiscBinding categoriesBinding = null;
        if (progressBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            progressBar2 = null;
        }
        progressBar2.setVisibility(View.GONE);
        FragmentMiscBinding categoriesBinding2 = this.binding;
        if (categoriesBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            categoriesBinding2 = null;
        }
        categoriesBinding2.emptyLayout.emptyText.setVisibility(View.VISIBLE);
        FragmentMiscBinding categoriesBinding3 = this.binding;
        if (categoriesBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            categoriesBinding = categoriesBinding3;
        }
        categoriesBinding.emptyLayout.emptyText.setText(error);
        CategoryAdapter categoryAdapter = this.adapter;
        if (categoryAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            categoryAdapter = null;
        }
        categoryAdapter.setCategories(new ArrayList<>());
    }

    /**
     * Holds no state. The public constructor ignores its marker argument and delegates to the
     * private one; the static factory field is built that way with null.
     */
    public static final class CategoriesFragmentFactory {
        private CategoriesFragmentFactory() {
        }

        public CategoriesFragmentFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The attached Bundle is always empty, and nothing in this fragment reads its arguments.
         */
        public final CategoriesFragment newInstance() {
            Bundle args = new Bundle();
            CategoriesFragment fragment = new CategoriesFragment();

            fragment.setArguments(args);
            return fragment;
        }
    }
}
