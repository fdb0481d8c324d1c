/*
 * Runs the settings screen: an adaptive banner ad, a toolbar with an up button, six tappable rows
 * handled by onClick, and a dark-mode switch. onCreate inflates the binding and hands off to
 * setupViews, which wires the listeners that drive everything else. The cache row starts
 * clearCache, which deletes the app cache directory and Glide's disk cache on a background thread
 * and resets three stored values to zero. It then clears Glide's memory cache and shows a message
 * on the main thread. Toggling dark mode stores the choice, applies it, and restarts the app from
 * SplashActivity in a new task.
 */
package com.mivitia.miui.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;

import app.binding.ActivitySettingsBinding;

import com.mivitia.miui.R;

import kotlin.text.StringsKt;

import java.io.File;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.common.ui.AppNavigator;
import app.common.ui.AppSettings;

public final class SettingsActivity extends BaseActivity implements View.OnClickListener {

    private ActivitySettingsBinding binding;
    private AdView adView;
    private DisplayMetrics metrics = new DisplayMetrics();

    /**
     * Single shared cleaner, used by clearCache from its background task.
     */
    public static final CacheCleaner cacheCleaner = new CacheCleaner();

    /**
     * Holds the recursive delete; the private constructor leaves cacheCleaner as the only instance.
     */
    public static final class CacheCleaner {

        private CacheCleaner() {}

        /**
         * Deletes depth first: each child is removed before its parent directory, because a
         * directory must be empty before it can be deleted. Returns false for null, for a path
         * that is neither a directory nor a file, or as soon as one deletion fails, leaving the
         * rest in place. For cache holding a.txt and sub/b.png, it removes a.txt and b.png then
         * sub (in the order list returns them), and finally cache itself, returning true.
         */
        private boolean deleteRecursively(File dir) {
            if (dir == null) {
                return false;
            }
            if (dir.isDirectory()) {
                String[] children = dir.list();

                for (String child : children) {
                    boolean success = deleteRecursively(new File(dir, child));
                    if (!success) {
                        return false;
                    }
                }
                return dir.delete();
            }
            if (dir.isFile()) {
                return dir.delete();
            }
            return false;
        }


    }

    @SuppressLint("StaticFieldLeak")
    private void clearCache() {
        // doInBackground keeps the file and disk-cache work off the main thread; Glide requires
        // clearDiskCache to be called on a background thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Any exception skips the remaining steps in this block and is discarded, and the
                // task still returns normally.
                try {

                    File cacheDir = getCacheDir();
                    // The return value is not checked, so the Glide and settings steps run even
                    // after a partial delete.
                    SettingsActivity.cacheCleaner.deleteRecursively(cacheDir);

                    com.bumptech.glide.Glide.get(SettingsActivity.this).clearDiskCache();

                    // Resets the stored page, offset and count to 0 together with the deleted
                    // caches.
                    AppSettings.setCachedPage(SettingsActivity.this,0);
                    AppSettings.setCachedOffset(SettingsActivity.this, 0);
                    AppSettings.setCachedCount(SettingsActivity.this, 0);

                } catch (Exception e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                // Glide clears its memory cache only on the main thread.
                com.bumptech.glide.Glide.get(SettingsActivity.this).clearMemory();

                // Shown whenever doInBackground returns, which includes after a caught exception.
                BaseActivity.Companion.showErrorToast(SettingsActivity.this, getString(R.string.cache_success));
            }
        }.execute();
    }


    /**
     * Converts the pixel width to dp for the adaptive banner; for example, 720 px at density 2.0
     * gives 360. On API 30 and later a null display leaves the metrics field unchanged.
     */
    private final AdSize createAdSize() {
        // Determine the screen width to use for the ad width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Display display = getDisplay();
            if (display != null) {
                display.getRealMetrics(metrics);
            }
        } else {
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        float widthPixels = metrics.widthPixels;
        float density = metrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void setupViews() {

        // The ad view must be added and given its unit id before loadAd runs.
        adView = new AdView(this);

        binding.layoutAdview.adContainer.addView(adView);
        adView.setAdUnitId(getString(R.string.Banner_Ad_id));

        loadAd();

        binding.appBar.toolbarTitle.setText(R.string.settings);
        binding.appBar.toolbar.setTitle("");
        // Must come before getSupportActionBar, which otherwise has no toolbar to return.
        setSupportActionBar(binding.appBar.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        binding.appBar.toolbar.setNavigationOnClickListener((View view) -> {
            BaseActivity.Companion.hideKeyboard(this);
            this.finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });


        binding.followLayout.setOnClickListener(this);
        binding.newLayout.setOnClickListener(this);
        binding.likeLayout.setOnClickListener(this);
        binding.shareLayout.setOnClickListener(this);
        binding.cacheLayout.setOnClickListener(this);
        binding.helpLayout.setOnClickListener(this);

        // The initial state is set before the listener is attached, so restoring the saved mode
        // does not store it again or relaunch the app.
        binding.switchDark.setChecked(AppSettings.getNightMode(this) == AppCompatDelegate.MODE_NIGHT_YES);
        binding.switchDark.setOnCheckedChangeListener(
                (CompoundButton button, boolean isChecked) -> {
                    if (isChecked) {
                        AppSettings.setNightMode(this, AppCompatDelegate.MODE_NIGHT_YES);
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    } else {
                        AppSettings.setNightMode(this,AppCompatDelegate.MODE_NIGHT_NO);
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    }
                    // Relaunch from the splash screen so the new theme applies
                    AppNavigator.INSTANCE.startActivityNewStack(this, SplashActivity.class, true);
                }
        );

    }

    private void loadAd() {

        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(AppNavigator.buildAdRequest());
    }

    @Override
    public void onClick( View v) {
        // Dispatches on the clicked row's id; ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.newLayout:
                AppNavigator.INSTANCE.openActivity(this, NewUpdatesActivity.class);
                break;
            case R.id.helpLayout:
                AppNavigator.INSTANCE.openActivity(this, HelpActivity.class);
                break;
            case R.id.likeLayout:
                AppNavigator.openPlayStoreListing(this);
                break;
            case R.id.followLayout:
                AppNavigator.openInstagramProfile(this,"sample_studio");
                break;
            case R.id.cacheLayout:
                clearCache();
                break;
            case R.id.shareLayout:
                String appPackageName = this.getPackageName();
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.miui_app_name));
                // trimIndent drops the leading and trailing blank lines and the shared five-space
                // indent. The text therefore becomes the share_text string, a newline, then the
                // store listing address ending in this package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, StringsKt.trimIndent(
                        "\n     " + getString(R.string.share_text) + "\n" +
                                "     http://play.google.com/store/apps/details?id=" + appPackageName + "\n     "
                ));
                sendIntent.setType("text/plain");
                // The chooser lets the user pick any app that accepts plain-text shares.
                startActivity(Intent.createChooser(sendIntent, "Share"));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding must exist before setupViews, which reads it throughout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);

        setupViews();

    }
}
