/*
 * Shows a tinted loading spinner while a view model fetches a wallpaper, then moves to the
 * dashboard or shows an error. The view model is created once in onCreate through a factory given
 * this activity, and each onResume with a network connection asks it to fetch. onWallpaperReady
 * passes the URL to DashboardActivity in a fresh task and closes this screen. onError and a
 * missing connection instead reveal the txtGradient option and set showRetry, which lets back
 * close the screen.
 */
package com.mivitia.miui.ui;

import android.content.Intent;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.binding.ActivitySplashBinding;

import com.mivitia.miui.R;

import factory.ViewModelFactory;

import app.common.ui.ContextUtils;

import viewmodel.SplashViewModel;
import viewmodel.SplashViewModel.SplashViewModelListener;

public final class SplashActivity extends AppCompatActivity implements SplashViewModelListener {

    private ActivitySplashBinding binding;
    private SplashViewModel viewModel;
    /**
     * Set once loading stops with an error or no connection; onBackPressed reads it.
     */
    private boolean showRetry;

    private void setupProgress() {
        // BlendModeColorFilter exists only from API 29, so older releases use the PorterDuff
        // overload with the same SRC_ATOP mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.progressBar.getIndeterminateDrawable().setColorFilter(
                    new BlendModeColorFilter(ContextCompat.getColor(this, R.color.splash_color), BlendMode.SRC_ATOP));
        } else {
            binding.progressBar.getIndeterminateDrawable().setColorFilter(
                    ContextCompat.getColor(this, R.color.splash_color), PorterDuff.Mode.SRC_ATOP);
        }


        // Created here so it exists before onResume calls fetchWallpaper.
        viewModel = new ViewModelProvider(this, new ViewModelFactory(this, this)).get(SplashViewModel.class);

        setupRetry();
    }

    private void setupRetry() {
        // Offers GradientActivity as the alternative once loading has failed or cannot start.
        binding.txtGradient.setOnClickListener( view -> {
            ContextUtils.startActivityWithFade$default(this, GradientActivity.class, false,2, null);
        });
    }


    @Override
    public void onError(String error) {
        binding.progressBar.setVisibility(View.GONE);
        ContextUtils.showErrorToast(this, error);
        showRetry = true;
        binding.txtGradient.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWallpaperReady(String wallpaperUrl) {

        binding.progressBar.setVisibility(View.GONE);

        Intent intent = new Intent(this, DashboardActivity.class);
        intent.putExtra("INTENT_SINGLE_URL", wallpaperUrl);
        // NEW_TASK together with CLEAR_TASK empties the existing task, so back from the dashboard
        // does not return to this screen or any activity below it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        ContextUtils.finishWithFade(this);
    }

    @Override
    public void onBackPressed() {
        // Back only closes the screen once loading has stopped
        if (showRetry) {
            ContextUtils.finishWithFade(this);
            return;
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);

        setupProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen while connected starts another fetch.
        if (ContextUtils.checkNetworkConnected(this)) {
            binding.progressBar.setVisibility(View.VISIBLE);
            viewModel.fetchWallpaper();
            return;
        }

        showRetry = true;
        binding.txtGradient.setVisibility(View.VISIBLE);
    }
}
