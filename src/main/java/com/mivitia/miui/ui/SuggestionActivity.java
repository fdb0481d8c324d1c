/*
 * Screen where a user sends a suggestion, tagged as wallpaper or ringtone, through
 * SuggestionPresenter, which reports failures back through showError. onCreate binds the layout
 * and runs setupViews to wire the toolbar, the banner ad and the submit button. It then adds a
 * hidden progress spinner and checks the connection. Submitting shows the spinner, and showError
 * hides it again and shows a toast. Leaving by the toolbar arrow or the back button also shows a
 * full-page ad.
 */
package com.mivitia.miui.ui;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.mivitia.miui.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.binding.ActivitySuggestionBinding;

import app.common.ui.AppNavigator;

import app.wallpaper.data.ErrorListener;

import app.presenter.SuggestionPresenter;

import java.util.Objects;

public final class SuggestionActivity extends BaseActivity implements ErrorListener {

    private SuggestionPresenter presenter;
    private ActivitySuggestionBinding binding;
    /**
     * Holds the id of the checked radio; if neither radio is checked at submit time, the previous
     * value is kept, which is 0 before any choice.
     */
    private int selectedRadioId;
    private ProgressBar progressBar;
    private AdView adView;

    /**
     * Converts the screen width from pixels to dp, because the adaptive banner call takes a width
     * in dp; for example 1080 px at density 2.75 gives 392.7, truncated to 392.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void setupViews() {
        // The activity serves as both the context and the ErrorListener that the presenter reports
        // to.
        presenter = new SuggestionPresenter(this, this);
        binding.appBar.toolbar.setTitle("");
        setSupportActionBar(binding.appBar.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        binding.appBar.toolbarTitle.setText(getString(R.string.your_suggestion_title));

        // The ad view is created in code and placed into the layout's container before its unit id
        // and size are set and the request is sent.
        adView = new AdView(this);
        binding.layoutAdview.adContainer.addView(adView);
        adView.setAdUnitId(getString(R.string.Banner_Ad_id));
        loadAd();

        // The screen is finished first, and only then is the full-page ad shown.
        binding.appBar.toolbar.setNavigationOnClickListener(v -> {
            finishWithFade();
            AppNavigator.showFullPageAd(SuggestionActivity.this);
        });

        // The suggestion text is trimmed of surrounding whitespace before it is sent.
        binding.btnSubmit.setOnClickListener(v -> {
            if (binding.radioWallpaper.isChecked())
                selectedRadioId = R.id.radioWallpaper;
            else if (binding.radioRingtone.isChecked())
                selectedRadioId = R.id.radioRingtone;
            progressBar.setVisibility(View.VISIBLE);
            presenter.submitSuggestion(selectedRadioId, String.valueOf(binding.edtSuggestion.getText()).trim());
        });

    }

    private void loadAd() {
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = AppNavigator.buildAdRequest();
        adView.loadAd(adRequest);
    }

    @Override
    public void showError(String error) {
        progressBar.setVisibility(View.GONE);
        BaseActivity.Companion.showErrorToast(this, error);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppNavigator.showFullPageAd(SuggestionActivity.this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_suggestion);
        // The views, the ad and the progress bar are set up before the connection check, so they
        // exist even when offline.
        setupViews();
        // The spinner is tinted with the common progress color, using BlendModeColorFilter on API
        // 29 and above and the PorterDuff overload on older versions.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            progressBar.getIndeterminateDrawable().setColorFilter(new BlendModeColorFilter(ContextCompat.getColor(this, R.color.common_progress_color), BlendMode.SRC_ATOP));
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.common_progress_color), PorterDuff.Mode.SRC_IN);
        }
        // The size is 96 by 96 raw pixels, not dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(96, 96);
        params.gravity = Gravity.CENTER;
        binding.rootLayout.addView(progressBar, params);
        progressBar.setVisibility(View.GONE);
        checkConnection();
    }

}
