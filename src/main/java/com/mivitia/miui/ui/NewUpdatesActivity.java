/*
 * Shows a screen listing app update notes, with an adaptive banner ad placed in the layout's ad
 * container. onCreate inflates the data-binding layout, then setupViews creates and loads the ad,
 * fills the toolbar and the list, and wires the up button. The list entries are built in code each
 * time the screen is created, so nothing is read from storage for them. The binding field is set
 * in onCreate and every other method reads it, so none of them may run earlier.
 */
package com.mivitia.miui.ui;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import app.ui.NewUpdateAdapter;

import app.binding.ActivityNewUpdatesBinding;

import com.mivitia.miui.R;
import com.mivitia.miui.model.NewUpdate;

import java.util.ArrayList;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import kotlin.collections.CollectionsKt;

import app.common.ui.AppNavigator;
import app.common.ui.DividerItemDecoration;

public final class NewUpdatesActivity extends BaseActivity {

    private ActivityNewUpdatesBinding binding;
    private AdView adView;
    /**
     * Reused by createAdSize, which fills it with the current display's size each time an ad size
     * is computed.
     */
    private DisplayMetrics metrics = new DisplayMetrics();

     /**
      * Converts the screen width from pixels to density-independent units, because the adaptive
      * banner size is asked for in dp. For example, 1080 px at density 2.75 gives 392.7, which is
      * truncated to 392. On API 30 and later the real metrics of the activity's display are read.
      * If getDisplay returns null, the field keeps whatever values it already held.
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

         // The ad view is created in code, and it must be in the container and have its unit id
         // before loadAd requests an ad.
         adView = new AdView(this);

         binding.adLayout.adContainer.addView(adView);
         adView.setAdUnitId(getString(R.string.Banner_Ad_id));

         loadAd();

         binding.appBar.toolbarTitle.setText(R.string.whats_new);
         setupUpdates();

         // Blanking the toolbar's own title leaves toolbarTitle as the only visible heading.
         binding.appBar.toolbar.setTitle("");
         // Must come before getSupportActionBar, which otherwise has no toolbar to return.
         setSupportActionBar(binding.appBar.toolbar);
         ActionBar actionBar = getSupportActionBar();
         actionBar.setDisplayHomeAsUpEnabled(true);
         // Up closes this screen with a fade instead of navigating to a parent activity.
         binding.appBar.toolbar.setNavigationOnClickListener((View view) -> {
               BaseActivity.Companion.hideKeyboard(this);
               this.finish();
               overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
         });
     }

     /**
      * Builds four entries with ids 1 to 4, each text being bullet lines starting with " - "
      * joined by newlines. After the reverse, id 4 is shown at the top and id 1 at the bottom.
      */
     private void setupUpdates() {
         ArrayList<NewUpdate> updates = new ArrayList<>();

         NewUpdate update1 = new NewUpdate();
         update1.setId(1);
         update1.setDate("06 Oct 2020");
         update1.setText(
                 " - Faster Image Loading" +"\n" +
                 " - When you open any wallpaper, it takes time to load original quality wallpaper"
         );
         updates.add(update1);

         NewUpdate update2 = new NewUpdate();
         update2.setId(2);
         update2.setDate("28 Nov 2020");
         update2.setText(
                 " - Apply wallpaper with coloured filters" + "\n" +
                 " - Open any wallpaper, swipe left/right to use various effects on it"
         );
         updates.add(update2);

         NewUpdate update3 = new NewUpdate();
         update3.setId(3);
         update3.setDate("11 Apr 2021");
         update3.setText(
                 " - Random wallpaper widget" +"\n" +
                 " - On your home screen, long press to open widgets of your phone" +"\n" +
                 " - Find random wallpapers widget and drag it to your home screen"+"\n" +
                 " - Tap on it when you want to change a wallpaper"+"\n" +
                 " - The more you use an app, the more you will get random wallpapers"
         );
         updates.add(update3);

         NewUpdate update4 = new NewUpdate();
         update4.setId(4);
         update4.setDate("07 Jun 2022");
         update4.setText(
                 " - New UI" +"\n" +
                 " - On your home screen, long press to open widgets of your phone" +"\n" +
                 " - Find random wallpapers widget and drag it to your home screen"+"\n" +
                 " - Tap on it when you want to change a wallpaper"+"\n" +
                 " - The more you use an app, the more you will get random wallpapers"
         );
         updates.add(update4);

         // The adapter gets the list in the order reverse leaves it, since its return value
         // is not used.
         CollectionsKt.reverse(updates);

         binding.updatesRecyclerView.setAdapter(new NewUpdateAdapter(updates));

         binding.updatesRecyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider_drawable));
     }


    /**
     * The size is set before loadAd, since the ad view needs it to make the request.
     */
    private void loadAd() {

        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(AppNavigator.buildAdRequest());
    }

     @Override
     protected void onCreate( Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         binding = DataBindingUtil.setContentView(this, R.layout.activity_new_updates);
         // Runs only after binding is assigned, because setupViews reads it throughout.
         setupViews();
     }
}
