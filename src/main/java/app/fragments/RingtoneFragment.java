/*
 * Builds a searchable ringtone list under an adaptive banner ad. onCreateView inflates the binding
 * and calls setupViews, which loads the banner, adds a tinted spinner and wires the search box,
 * clear button, search key and a RingtoneAdapter before a MediaListPresenter is asked to load
 * media. The presenter answers through showMedia or showError; both hide the spinner and switch
 * the search bar and empty text. Typing filters through the adapter's Filter. Selecting a row
 * opens a RingtonePreviewSheet, and the adapter reports empty results back so the fragment can
 * show a fixed message. The fields are only set inside setupViews, so every callback depends on
 * onCreateView having run first.
 */
package app.fragments;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FragmentRingtoneBinding;
import app.common.ui.AppNavigator;
import app.common.ui.DividerItemDecoration;
import app.ringtone.preview.RingtonePreviewSheet;
import app.ui.RingtoneAdapter;
import app.presenter.MediaListPresenter;

import com.mivitia.miui.R;
import com.mivitia.miui.model.MediaItem;
import com.mivitia.miui.ui.BaseActivity;

import java.util.ArrayList;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RingtoneFragment extends Fragment implements MediaListPresenter.MediaListCallBack {
    /**
     * Shared factory; callers get new fragments through factory.newInstance().
     */
    public static final RingtoneFragmentFactory factory = new RingtoneFragmentFactory(null);
    private AdView adView;
    private FragmentRingtoneBinding binding;
    /**
     * Holds the display last used by getAdSize; nothing else reads it.
     */
    private Display display;
    /**
     * One metrics object, created with the fragment and refilled on every getAdSize call instead
     * of being allocated again.
     */
    private DisplayMetrics metrics = new DisplayMetrics();
    private RingtoneAdapter adapter;
    /**
     * Created in code and added to the root view; visible from the load request until showMedia or
     * showError hides it.
     */
    private ProgressBar progressBar;

    /**
     * Derives the banner width in dp from the display metrics. On API 30 and later the activity's
     * own display fills the metrics with getRealMetrics, the full display size including system
     * bars. Older levels use the window manager's default display and getMetrics. Example: a width
     * of 1080 px at density 3.0 gives 360 dp, and fractions are truncated by the int cast.
     */
    private final AdSize getAdSize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Display currentDisplay = requireActivity().getDisplay();
            Intrinsics.checkNotNull(currentDisplay);
            this.display = currentDisplay;
            if (currentDisplay == null) {
                Intrinsics.throwUninitializedPropertyAccessException("display");
                currentDisplay = null;
            }
            currentDisplay.getRealMetrics(this.metrics);
        } else {
            Display defaultDisplay = requireActivity().getWindowManager().getDefaultDisplay();
            Intrinsics.checkNotNullExpressionValue(defaultDisplay, "requireActivity().windowManager.defaultDisplay");
            this.display = defaultDisplay;
            if (defaultDisplay == null) {
                Intrinsics.throwUninitializedPropertyAccessException("display");
                defaultDisplay = null;
            }
            defaultDisplay.getMetrics(this.metrics);
        }
        float widthPixels = this.metrics.widthPixels;
        float density = this.metrics.density;
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
        Intrinsics.checkNotNullExpressionValue(adSize, "getCurrentOrientationAnc\u2026    adWidth\n            )");
        return adSize;
    }

    /**
     * Runs once per view creation and needs binding to be set. The banner is attached, given its
     * unit id and loaded first. Then the spinner is added, the three search listeners and the
     * adapter are wired, and finally the presenter load is started with the spinner visible.
     */
    private final void setupViews() {
        Context context = requireContext();
        AdView adView = new AdView(context);

        ProgressBar visibleProgressBar = null;
        this.adView = adView;
        FragmentRingtoneBinding ringtoneBinding2 = this.binding;
        if (ringtoneBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            ringtoneBinding2 = null;
        }
        FrameLayout frameLayout = ringtoneBinding2.adLayout.adContainer;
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
        // The unit id must be set before loadAd, which sizes the banner and sends the request
        // right away.
        adView3.setAdUnitId(getString(R.string.Banner_Ad_id));
        loadAd();
        FragmentActivity activity = getActivity();
        ProgressBar progressBar2 = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);

        this.progressBar = progressBar2;
        Drawable progressDrawable = progressBar2.getIndeterminateDrawable();
        // Tints the spinner with common_progress_color. API 29 and later use a
        // BlendModeColorFilter; older levels use the int-and-mode setColorFilter overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int color = ContextCompat.getColor(requireContext(), R.color.common_progress_color);
            BlendMode mode = BlendMode.SRC_ATOP;
            progressDrawable.setColorFilter(new BlendModeColorFilter(color, mode));
        } else {
            progressDrawable.setColorFilter(ContextCompat.getColor(requireContext(), R.color.common_progress_color), PorterDuff.Mode.SRC_IN);
        }
        // A 96 by 96 pixel box, not dp, centred by gravity because the root is treated as a
        // CoordinatorLayout child container.
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(96, 96);
        layoutParams.gravity = Gravity.CENTER;
        FragmentRingtoneBinding ringtoneBinding3 = this.binding;
        if (ringtoneBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            ringtoneBinding3 = null;
        }
        ViewGroup viewGroup = ringtoneBinding3.root;
        ProgressBar progressBar4 = this.progressBar;
        if (progressBar4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            progressBar4 = null;
        }
        viewGroup.addView(progressBar4, layoutParams);
        FragmentRingtoneBinding ringtoneBinding4 = this.binding;
        if (ringtoneBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            ringtoneBinding4 = null;
        }
        // Every edit shows or hides the clear icon and refilters the list. The listener reads the
        // adapter when the text changes, so it works even though the adapter is created further
        // down.
        ringtoneBinding4.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                RingtoneAdapter ringtoneAdapter;
                Intrinsics.checkNotNullParameter(editable, "editable");
                FragmentRingtoneBinding currentBinding = RingtoneFragment.this.binding;
                if (currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    currentBinding = null;
                }
                // Any non-empty text, including only spaces, sets the close icon and shows it;
                // clearing the box hides it again.
                if (editable.toString().length() > 0) {
                    currentBinding.imgClose.setImageResource(R.drawable.ic_close);
                    FragmentRingtoneBinding shownBinding = RingtoneFragment.this.binding;
                    if (shownBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        shownBinding = null;
                    }
                    shownBinding.imgClose.setVisibility(View.VISIBLE);
                } else {
                    currentBinding.imgClose.setVisibility(View.GONE);
                }
                RingtoneAdapter currentAdapter = RingtoneFragment.this.adapter;
                if (currentAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    ringtoneAdapter = null;
                } else {
                    ringtoneAdapter = currentAdapter;
                }
                // Filters on the raw text, untrimmed, on every change. Typing "bell " filters by
                // "bell " with the trailing space, while the search key below filters by "bell".
                ringtoneAdapter.getFilter().filter(editable.toString());
            }
        });
        FragmentRingtoneBinding ringtoneBinding5 = this.binding;
        if (ringtoneBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            ringtoneBinding5 = null;
        }
        // Hides the keyboard, then empties the box. Setting "" fires afterTextChanged, which hides
        // this icon and filters by "", so the list is refiltered without a separate call.
        ringtoneBinding5.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BaseActivity.Companion companion = BaseActivity.Companion;
                FragmentActivity requireActivity = RingtoneFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                companion.hideKeyboard(requireActivity);
                FragmentRingtoneBinding currentBinding = RingtoneFragment.this.binding;
                if (currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    currentBinding = null;
                }
                currentBinding.edtSearch.setText("");
            }
        });
        FragmentRingtoneBinding ringtoneBinding6 = this.binding;
        if (ringtoneBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            ringtoneBinding6 = null;
        }
        // Each editor action is delegated to onSearchEditorAction; returning false there leaves
        // other actions to the default handling.
        ringtoneBinding6.edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                return RingtoneFragment.onSearchEditorAction(RingtoneFragment.this, textView, actionId, keyEvent);
            }
        });
        this.adapter = new RingtoneAdapter();
        RingtoneAdapter ringtoneAdapter = this.adapter;
        // Selecting a row opens the preview sheet. The adapter also reports when its filtered
        // result becomes empty or non-empty.
        ringtoneAdapter.setOnSelectedListener(new RingtoneAdapter.OnRingtoneSelectedListener() {
            @Override
            public void onItemSelected(MediaItem mediaItem) {
                RingtonePreviewSheet newInstance = RingtonePreviewSheet.Companion.newInstance(mediaItem);
                // The sheet is shown on the parent fragment manager under the tag "play".
                newInstance.show(RingtoneFragment.this.getParentFragmentManager(), "play");
            }

            // Shows the fixed text "No Ringtones" while the adapter reports no rows and hides it
            // otherwise. It replaces any error text that showError left in the same view.
            @Override
            public void onEmptyStateChanged(boolean isEmpty) {
                FragmentRingtoneBinding currentBinding = RingtoneFragment.this.binding;
                if (currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    currentBinding = null;
                }
                if (isEmpty) {
                    currentBinding.emptyLayout.emptyText.setVisibility(View.VISIBLE);
                    FragmentRingtoneBinding textBinding = RingtoneFragment.this.binding;
                    if (textBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        textBinding = null;
                    }
                    textBinding.emptyLayout.emptyText.setText("No Ringtones");
                    return;
                }
                currentBinding.emptyLayout.emptyText.setVisibility(View.GONE);
            }
        });
        FragmentRingtoneBinding ringtoneBinding7 = this.binding;
        if (ringtoneBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            ringtoneBinding7 = null;
        }
        RecyclerView recyclerView = ringtoneBinding7.recyclerView;
        RingtoneAdapter ringtoneAdapter2 = this.adapter;
        if (ringtoneAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            ringtoneAdapter2 = null;
        }
        recyclerView.setAdapter(ringtoneAdapter2);
        FragmentRingtoneBinding ringtoneBinding8 = this.binding;
        if (ringtoneBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            ringtoneBinding8 = null;
        }
        // The divider drawable comes from line_divider_drawable and is drawn by
        // DividerItemDecoration between rows.
        ringtoneBinding8.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.line_divider_drawable));
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // The presenter is only a local variable; results come back through showMedia or showError
        // on this fragment.
        MediaListPresenter mediaListPresenter = new MediaListPresenter(requireContext, this);
        ProgressBar progressBar5 = this.progressBar;
        if (progressBar5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        } else {
            visibleProgressBar = progressBar5;
        }
        // Shown just before loadMedia so the spinner covers the whole wait until one of the
        // callbacks hides it.
        visibleProgressBar.setVisibility(View.VISIBLE);
        mediaListPresenter.loadMedia();
    }

    // Search key on the keyboard: hide the keyboard and filter by the trimmed query
    private static boolean onSearchEditorAction(RingtoneFragment fragment, TextView textView, int actionId, KeyEvent event) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Returns false for any action other than search, leaving it to the default handling.
        // Returning true after a search marks the action as handled.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        BaseActivity.Companion companion = BaseActivity.Companion;
        FragmentActivity requireActivity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        companion.hideKeyboard(requireActivity);
        RingtoneAdapter ringtoneAdapter = fragment.adapter;
        FragmentRingtoneBinding ringtoneBinding = null;
        if (ringtoneAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            ringtoneAdapter = null;
        }
        Filter filter = ringtoneAdapter.getFilter();
        FragmentRingtoneBinding ringtoneBinding2 = fragment.binding;
        if (ringtoneBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            ringtoneBinding = ringtoneBinding2;
        }
        // The query is trimmed as String.trim does: "  bell \n" becomes "bell", and empty or
        // all-blank text gives "".
        filter.filter(String.valueOf(ringtoneBinding.edtSearch.getText()).trim());
        return true;
    }

    /**
     * Sizes the banner from getAdSize and sends the request built by AppNavigator.buildAdRequest;
     * adView must already be set by setupViews.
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
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ringtone, container, false);
        setupViews();
        FragmentRingtoneBinding ringtoneBinding2 = this.binding;
        if (ringtoneBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            ringtoneBinding2 = null;
        }
        View root = ringtoneBinding2.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void showMedia(ArrayList<MediaItem> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        FragmentRingtoneBinding ringtoneBinding = this.binding;
        FragmentRingtoneBinding emptyBinding = null;
        if (ringtoneBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            ringtoneBinding = null;
        }
        ringtoneBinding.searchLayout.setVisibility(View.VISIBLE);
        ProgressBar progressBar3 = this.progressBar;
        if (progressBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            progressBar3 = null;
        }
        progressBar3.setVisibility(View.GONE);
        RingtoneAdapter ringtoneAdapter = this.adapter;
        if (ringtoneAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            ringtoneAdapter = null;
        }
        ringtoneAdapter.setRingtoneItems(items);
        FragmentRingtoneBinding ringtoneBinding2 = this.binding;
        if (ringtoneBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            emptyBinding = ringtoneBinding2;
        }
        emptyBinding.emptyLayout.emptyText.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        FragmentRingtoneBinding ringtoneBinding = this.binding;
        FragmentRingtoneBinding emptyBinding = null;
        if (ringtoneBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            ringtoneBinding = null;
        }
        ringtoneBinding.searchLayout.setVisibility(View.GONE);
        ProgressBar progressBar3 = this.progressBar;
        if (progressBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            progressBar3 = null;
        }
        progressBar3.setVisibility(View.GONE);
        RingtoneAdapter ringtoneAdapter = this.adapter;
        if (ringtoneAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            ringtoneAdapter = null;
        }
        // Giving the adapter an empty list clears rows from an earlier load. If the adapter then
        // reports an empty state, "No Ringtones" is set first and is overwritten by the error text
        // set below.
        ringtoneAdapter.setRingtoneItems(new ArrayList<>());
        FragmentRingtoneBinding ringtoneBinding2 = this.binding;
        if (ringtoneBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            ringtoneBinding2 = null;
        }
        ringtoneBinding2.emptyLayout.emptyText.setVisibility(View.VISIBLE);
        FragmentRingtoneBinding ringtoneBinding3 = this.binding;
        if (ringtoneBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            emptyBinding = ringtoneBinding3;
        }
        emptyBinding.emptyLayout.emptyText.setText(error);
    }

    /**
     * Holds no state. The public constructor ignores its marker argument and delegates to the
     * private one; the static factory field is built that way with null.
     */
    public static final class RingtoneFragmentFactory {
        private RingtoneFragmentFactory() {
        }

        public RingtoneFragmentFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The attached Bundle is always empty, and nothing in this fragment reads its arguments.
         */
        public final RingtoneFragment newInstance() {
            Bundle args = new Bundle();
            RingtoneFragment fragment = new RingtoneFragment();

            fragment.setArguments(args);
            return fragment;
        }
    }
}
