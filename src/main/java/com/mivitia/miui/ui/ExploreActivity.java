/*
 * Shows a swipeable pager of wallpapers and lets the user apply, download or share the one on
 * screen. onCreate builds the item list from the launching intent. That list is either a single
 * URL wrapped in a new MediaItem or a parcelable list of items. setUpViews then attaches the pager
 * adapter, wires the three buttons and jumps to the requested page. The list is shared state: the
 * adapter is built over it, and every button handler indexes into it with the pager's current
 * page, so list order and page order must match. Each action is handed to MediaActions.INSTANCE
 * with this activity and the chosen item.
 */
package com.mivitia.miui.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import app.binding.ActivityExploreBinding;
import app.common.ui.MediaActions;
import app.ui.MediaSliderAdapter;

import com.mivitia.miui.R;
import com.mivitia.miui.model.MediaItem;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ExploreActivity extends BaseActivity {

    /**
     * Assigned once in onCreate. Every method that reads it throws through
     * throwUninitializedPropertyAccessException if it runs before that assignment.
     */
    private ActivityExploreBinding binding;
    private MediaSliderAdapter adapter;
    /**
     * Backs the pager. In single-URL mode it is replaced by a one-element list; otherwise the
     * intent's list is appended to this initially empty one.
     */
    private ArrayList<MediaItem> wallpaperItems = new ArrayList<>();
    /**
     * Page to open on, from INTENT_WALLPAPER_POSITION with a default of 0. It is passed to
     * setCurrentItem as is, with no bounds check here.
     */
    private int initialPosition;
    private String singleUrl = "";

    /**
     * Runs after onCreate has filled wallpaperItems and set binding. If checkConnection returns
     * false, the adapter and listeners are still in place, but updateItems and the jump to
     * initialPosition are skipped.
     */
    private final void setUpViews() {
        setDrawsSystemBarBackgrounds();
        setUpPager();
        setUpClickListeners();
        if (!checkConnection()) {
            return;
        }
        MediaSliderAdapter localAdapter = adapter;
        ActivityExploreBinding localBinding = null;
        if (localAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            localAdapter = null;
        }
        // The items are pushed to the adapter before setCurrentItem, so the target page exists
        // when the pager moves to it.
        localAdapter.updateItems(wallpaperItems);
        ActivityExploreBinding localBinding3 = binding;
        if (localBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            localBinding = localBinding3;
        }
        localBinding.viewPager.setCurrentItem(initialPosition);
    }

    /**
     * Each listener captures the activity and forwards to a static handler. The three handlers
     * differ only in which MediaActions method they call.
     */
    private final void setUpClickListeners() {
        ActivityExploreBinding localBinding = binding;
        ActivityExploreBinding localBinding1 = null;
        if (localBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            localBinding = null;
        }
        ExploreActivity activity = this;
        localBinding.wallpaperSetLayout.imageSet.setOnClickListener(view -> applyWallpaper(activity, view));
        ActivityExploreBinding localBinding3 = binding;
        if (localBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            localBinding3 = null;
        }
        localBinding3.wallpaperSetLayout.imageDownload.setOnClickListener(view -> downloadWallpaper(activity, view));
        ActivityExploreBinding localBinding4 = binding;
        if (localBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            localBinding1 = localBinding4;
        }
        localBinding1.wallpaperSetLayout.imageFilter.setOnClickListener(view -> shareWallpaper(activity, view));
    }

    /**
     * Picks the item at the pager's current page, so on the third page getCurrentItem returns 2
     * and list.get(2) is applied. An empty list makes get throw IndexOutOfBoundsException.
     */
    private static final void applyWallpaper(ExploreActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        MediaActions actions = MediaActions.INSTANCE;
        ArrayList<MediaItem> list = activity.wallpaperItems;
        ActivityExploreBinding localBinding = activity.binding;
        if (localBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            localBinding = null;
        }
        MediaItem item = list.get(localBinding.viewPager.getCurrentItem());
        Intrinsics.checkNotNullExpressionValue(item, "wallpaperItems[binding.viewPager.currentItem]");
        actions.applyWallpaper(activity, item);
    }

    /**
     * Same lookup as applyWallpaper, but the item goes to MediaActions.downloadWallpaper.
     */
    private static final void downloadWallpaper(ExploreActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        MediaActions actions = MediaActions.INSTANCE;
        ArrayList<MediaItem> list = activity.wallpaperItems;
        ActivityExploreBinding localBinding = activity.binding;
        if (localBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            localBinding = null;
        }
        MediaItem item = list.get(localBinding.viewPager.getCurrentItem());
        Intrinsics.checkNotNullExpressionValue(item, "wallpaperItems[binding.viewPager.currentItem]");
        actions.downloadWallpaper(activity, item);
    }

    /**
     * Same lookup again; the current page's item goes to MediaActions.shareWallpaper.
     */
    private static final void shareWallpaper(ExploreActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        MediaActions actions = MediaActions.INSTANCE;
        ArrayList<MediaItem> list = activity.wallpaperItems;
        ActivityExploreBinding localBinding = activity.binding;
        if (localBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            localBinding = null;
        }
        MediaItem item = list.get(localBinding.viewPager.getCurrentItem());
        Intrinsics.checkNotNullExpressionValue(item, "wallpaperItems[binding.viewPager.currentItem]");
        actions.shareWallpaper(activity, item);
    }

    /**
     * The adapter is created over the same list instance the click handlers read, which keeps page
     * indexes and list indexes in step.
     */
    private final void setUpPager() {
        adapter = new MediaSliderAdapter(this, wallpaperItems);
        ActivityExploreBinding localBinding = binding;
        MediaSliderAdapter localAdapter = null;
        if (localBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            localBinding = null;
        }
        // Keeps one page on each side of the visible one built while swiping.
        localBinding.viewPager.setOffscreenPageLimit(1);
        ActivityExploreBinding localBinding3 = binding;
        if (localBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            localBinding3 = null;
        }
        ViewPager pager = localBinding3.viewPager;
        MediaSliderAdapter localAdapter4 = adapter;
        if (localAdapter4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        } else {
            localAdapter = localAdapter4;
        }
        pager.setAdapter(localAdapter);
    }

    /**
     * Lets the window draw its own system bar backgrounds.
     */
    private final void setDrawsSystemBarBackgrounds() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * Back closes through BaseActivity's finishWithFade instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        finishWithFade();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FEATURE_NO_TITLE has to be requested before setContentView or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_explore);
        // API 30 and up hide the status bar through the insets controller. Older versions use
        // FLAG_FULLSCREEN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Read before the list is built; it is used only later, in setUpViews.
        initialPosition = getIntent().getIntExtra("INTENT_WALLPAPER_POSITION", 0);
        if (getIntent().hasExtra("INTENT_SINGLE_URL")) {
            // String.valueOf turns a null extra into the text "null", so singleUrl is never null
            // from here on.
            singleUrl = String.valueOf(getIntent().getStringExtra("INTENT_SINGLE_URL"));
            MediaItem item = new MediaItem();
            item.setUrl(singleUrl);
            // Takes everything after the last slash: for "a/b/sky.jpg" this gives "sky.jpg". With
            // no slash, lastIndexOf returns -1, the start index becomes 0 and the whole string is
            // kept. A trailing slash gives an empty name, and the file name is then left unset.
            String fileName = singleUrl.substring(singleUrl.lastIndexOf('/') + 1);
            Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String).substring(startIndex)");
            if (!TextUtils.isEmpty(fileName)) {
                // Strip the extension only when the file name has one
                int dotIndex = fileName.lastIndexOf('.');
                // "sky.jpg" becomes "sky" and "archive.tar.gz" becomes "archive.tar". ".jpg"
                // becomes empty, so the next check leaves the file name unset.
                String baseName = dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName;
                Intrinsics.checkNotNullExpressionValue(baseName, "this as java.lang.String…ing(startIndex, endIndex)");
                if (!TextUtils.isEmpty(baseName)) {
                    item.setFile_name(baseName);
                }
            }
            (wallpaperItems = new ArrayList<>()).add(item);
        } else {
            // checkNotNull throws if INTENT_WALLPAPER_SET is missing, so a launch without either
            // extra fails here.
            ArrayList<MediaItem> list = wallpaperItems;
            ArrayList parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("INTENT_WALLPAPER_SET");
            Intrinsics.checkNotNull(parcelableArrayListExtra);
            list.addAll(parcelableArrayListExtra);
        }
        // Called last because it needs both binding and the filled list.
        setUpViews();
    }
}
