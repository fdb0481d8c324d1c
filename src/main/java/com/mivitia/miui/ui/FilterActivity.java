/*
 * Loads one wallpaper through Glide and lets the user swipe sideways through nine looks. Look 1 is
 * the unfiltered image; looks 2 to 9 come from FilterCreator. The user can then save the image
 * that is shown. onCreate reads the MediaItem from the intent and starts the Glide load with a
 * spinner placeholder. onResourceReady stores the result in originalBitmap and filteredBitmap.
 * Touches on the image go to the GestureDetector, then SwipeGestureListener.onFling, then
 * showNextFilter or showPreviousFilter, and then applyFilter. applyFilter always rebuilds
 * filteredBitmap from originalBitmap, so filters never stack. The tick button saves filteredBitmap
 * through MediaActions.saveBitmap once the storage and wallpaper permissions are granted.
 */
package com.mivitia.miui.ui;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import app.binding.ActivityFilterBinding;
import app.common.ui.AppSettings;
import app.common.ui.ProgressDialogHelper;
import app.common.ui.MediaActions;
import app.common.ui.StorageConfig;
import app.decode.ImageTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mivitia.miui.R;
import com.mivitia.miui.model.MediaItem;

import filter.FilterCreator;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import permission.PermissionCallback;
import permission.PermissionRequest;

import showcase.FeatureGuide;

public final class FilterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds no members here beyond its constructors.
     */
    public static final Companion Companion = new Companion(null);

    private MediaItem mediaItem;
    private ActivityFilterBinding binding;
    private FilterCreator filters;
    private GestureDetector gestureDetector;
    /**
     * Current look, kept in 1..9 by applyFilter. It starts at 1 to match the unfiltered image
     * shown after loading.
     */
    private int filterIndex = 1;
    /**
     * Null until Glide delivers the image. The swipe handlers treat null as "still loading" and
     * refuse to filter.
     */
    private Bitmap originalBitmap;
    /**
     * The bitmap on screen and the one the tick button saves. It is null until the load finishes,
     * which onClick checks.
     */
    private Bitmap filteredBitmap;

    /**
     * The caller moves filterIndex by exactly one step before calling, so only 10 and 0 need
     * handling. Swiping forward from 9 gives 10, which wraps to 1; swiping back from 1 gives 0,
     * which wraps to 9. Each case filters originalBitmap, never the previous result.
     */
    private final void applyFilter() {
        // Wrap the filter index around the 1..9 range
        if (filterIndex > 9) {
            filterIndex = 1;
        }
        if (filterIndex == 0) {
            filterIndex = 9;
        }
        Bitmap bitmap;
        switch (filterIndex) {
            case 1:
                // Look 1 restores the loaded image without running any filter.
                bitmap = originalBitmap;
                filteredBitmap = bitmap;
                break;
            case 2: {
                FilterCreator filterCreator = filters;
                Intrinsics.checkNotNull(filterCreator);
                bitmap = filterCreator.applySecondFilter(this, originalBitmap);
                filteredBitmap = bitmap;
                break;
            }
            case 3: {
                FilterCreator filterCreator = filters;
                Intrinsics.checkNotNull(filterCreator);
                bitmap = filterCreator.applyThirdFilter(this, originalBitmap);
                filteredBitmap = bitmap;
                break;
            }
            case 4: {
                FilterCreator filterCreator = filters;
                Intrinsics.checkNotNull(filterCreator);
                bitmap = filterCreator.applyFourthFilter(this, originalBitmap);
                filteredBitmap = bitmap;
                break;
            }
            case 5: {
                FilterCreator filterCreator = filters;
                Intrinsics.checkNotNull(filterCreator);
                bitmap = filterCreator.applyFifthFilter(this, originalBitmap);
                filteredBitmap = bitmap;
                break;
            }
            case 6: {
                FilterCreator filterCreator = filters;
                Intrinsics.checkNotNull(filterCreator);
                bitmap = filterCreator.applySixthFilter(this, originalBitmap);
                filteredBitmap = bitmap;
                break;
            }
            case 7: {
                FilterCreator filterCreator = filters;
                Intrinsics.checkNotNull(filterCreator);
                bitmap = filterCreator.applySeventhFilter(this, originalBitmap);
                filteredBitmap = bitmap;
                break;
            }
            case 8: {
                FilterCreator filterCreator = filters;
                Intrinsics.checkNotNull(filterCreator);
                bitmap = filterCreator.applyEighthFilter(this, originalBitmap);
                filteredBitmap = bitmap;
                break;
            }
            case 9: {
                FilterCreator filterCreator = filters;
                Intrinsics.checkNotNull(filterCreator);
                bitmap = filterCreator.applyNinthFilter(this, originalBitmap);
                filteredBitmap = bitmap;
                break;
            }
        }
        ActivityFilterBinding thumbnail = binding;
        if (thumbnail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            thumbnail = null;
        }
        // The ImageView shows whichever bitmap the case produced.
        thumbnail.imageView.setImageBitmap(filteredBitmap);
    }

    /**
     * The null check keeps swipes made before the load finishes from filtering a null bitmap. In
     * that case a toast is shown instead.
     */
    private final void showNextFilter() {
        if (originalBitmap == null) {
            BaseActivity.Companion.showErrorToast(this, "Wallpaper is loading..");
            return;
        }
        filterIndex++;
        applyFilter();
    }

    /**
     * Mirror of showNextFilter; stepping below 1 is wrapped to 9 by applyFilter.
     */
    private final void showPreviousFilter() {
        if (originalBitmap == null) {
            BaseActivity.Companion.showErrorToast(this, "Wallpaper is loading..");
            return;
        }
        filterIndex--;
        applyFilter();
    }

    /**
     * Every event is fed to the detector, and true is returned to consume it. On Android, a view
     * that does not consume ACTION_DOWN gets none of the later move and up events, and the
     * detector would never see a complete fling.
     */
    private static final boolean onImageTouch(FilterActivity activity, View view, MotionEvent event) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        GestureDetector detector = activity.gestureDetector;
        Intrinsics.checkNotNull(detector);
        detector.onTouchEvent(event);
        return true;
    }

    /**
     * Overlays a one-time guide on the image view. It is called from onResourceReady only while
     * the first-time flag is still set.
     */
    private final void showFilterShowcase() {
        FeatureGuide.with(this)
                .setLayout(R.layout.layout_showcase_filter)
                .setViewId(R.id.imageView)
                .show();
    }

    /**
     * Only the tick button is handled. A null filteredBitmap means the image has not loaded, so a
     * toast is shown and nothing else happens.
     */
    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        if (view.getId() == R.id.imgTick) {
            if (filteredBitmap == null) {
                BaseActivity.Companion.showErrorToast(this, "Please wait..");
                return;
            }
            // The progress dialog opens before the permission check. The denied path hides it; the
            // granted path leaves it to saveBitmap.
            ProgressDialogHelper.INSTANCE.showProgress(this);
            PermissionRequest.with(this)
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .setPermissionListener(new PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            MediaActions actions = MediaActions.INSTANCE;
                            FilterActivity activity = FilterActivity.this;
                            // filteredBitmap is read when the grant arrives, not when the tick was
                            // tapped.
                            Bitmap bitmap = filteredBitmap;
                            Intrinsics.checkNotNull(bitmap);
                            actions.saveBitmap(activity, bitmap);
                        }

                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {
                            Intrinsics.checkNotNullParameter(deniedPermissions, "deniedPermissions");
                            // No save will happen on this path, so the dialog is closed before the
                            // error toast.
                            ProgressDialogHelper.INSTANCE.hideProgress();
                            BaseActivity.Companion companion = BaseActivity.Companion;
                            Activity activity = FilterActivity.this;
                            companion.showErrorToast(activity, activity.getString(R.string.required_permission));
                        }
                    }).setDeniedMessage(getString(R.string.reject_permission)).check();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_filter);
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The detector has to exist before the touch listener below can forward events to it.
        gestureDetector = new GestureDetector(this, new SwipeGestureListener());
        filters = new FilterCreator();
        Bundle extras = getIntent().getExtras();
        // checkNotNull throws if the activity was started without extras. A missing
        // INTENT_WALLPAPER entry leaves mediaItem null, and the later checkNotNull on the item
        // throws.
        Intrinsics.checkNotNull(extras);
        mediaItem = (MediaItem) extras.getParcelable("INTENT_WALLPAPER");
        ActivityFilterBinding thumbnail = binding;
        ActivityFilterBinding thumbnail1 = null;
        if (thumbnail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            thumbnail = null;
        }
        // CENTER_INSIDE keeps the spinner placeholder fitted to the view. onResourceReady switches
        // to CENTER once the real bitmap arrives.
        thumbnail.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ActivityFilterBinding thumbnail3 = binding;
        if (thumbnail3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            thumbnail3 = null;
        }
        thumbnail3.imageView.setBackgroundColor(ContextCompat.getColor(this, R.color.image_bg));
        ActivityFilterBinding thumbnail4 = binding;
        if (thumbnail4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            thumbnail4 = null;
        }
        FilterActivity activity = this;
        thumbnail4.imageView.setOnTouchListener((view, event) -> onImageTouch(activity, view, event));
        CircularProgressDrawable progressDrawable = new CircularProgressDrawable(this);
        progressDrawable.setStrokeWidth(5.0F);
        progressDrawable.setCenterRadius(50.0F);
        // Android Q and later use BlendModeColorFilter. Older versions fall back to the
        // color-and-PorterDuff-mode overload, which gives the same SRC_IN tint.
        if (sdkVersion >= Build.VERSION_CODES.Q) {
            progressDrawable.setColorFilter(new BlendModeColorFilter(ContextCompat.getColor(this, R.color.common_progress_color), BlendMode.SRC_IN));
        } else {
            progressDrawable.setColorFilter(ContextCompat.getColor(this, R.color.common_progress_color), PorterDuff.Mode.SRC_IN);
        }
        progressDrawable.start();
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
        MediaItem item = mediaItem;
        Intrinsics.checkNotNull(item);
        // The request loads the item's URL, shows the spinner while waiting and runs
        // ImageTransformation on the bitmap. The listener is what captures the result, because
        // nothing else in this class keeps a reference to the loaded image.
        RequestBuilder<Bitmap> glideRequest = requestBuilder.load(item.getUrl()).placeholder(progressDrawable).transform(new ImageTransformation()).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
                Intrinsics.checkNotNullParameter(model, "model");
                Intrinsics.checkNotNullParameter(target, "target");
                // Returning false lets Glide carry on with its normal failure handling on the
                // target. originalBitmap stays null, so swipes keep showing the loading toast.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                Intrinsics.checkNotNullParameter(model, "model");
                Intrinsics.checkNotNullParameter(target, "target");
                Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                // Both fields start as the same bitmap, matching filterIndex 1.
                FilterActivity.this.originalBitmap = bitmap;
                FilterActivity.this.filteredBitmap = FilterActivity.this.originalBitmap;
                ActivityFilterBinding thumb = FilterActivity.this.binding;
                ActivityFilterBinding thumb1 = null;
                if (thumb == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    thumb = null;
                }
                thumb.imageView.setScaleType(ImageView.ScaleType.CENTER);
                ActivityFilterBinding thumb3 = FilterActivity.this.binding;
                if (thumb3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    thumb1 = thumb3;
                }
                thumb1.imageView.setClickable(true);
                // The guide is shown only on the first successful load, and the flag is cleared
                // right after so it does not appear again.
                if (AppSettings.isFirstTimeFilter(FilterActivity.this)) {
                    FilterActivity.this.showFilterShowcase();
                    AppSettings.setFirstTimeFilter(FilterActivity.this, false);
                }
                // Returning false lets Glide still set the bitmap on the ImageView itself;
                // returning true would leave the placeholder on screen.
                return false;
            }
        }).diskCacheStrategy(StorageConfig.FULL_IMAGE_CACHE_STRATEGY);
        ActivityFilterBinding thumbnail5 = binding;
        if (thumbnail5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            thumbnail5 = null;
        }
        glideRequest.into(thumbnail5.imageView);
        ActivityFilterBinding thumbnail6 = binding;
        if (thumbnail6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            thumbnail1 = thumbnail6;
        }
        // The tick listener is attached only after the load has started; onClick guards against
        // tapping before the bitmap exists.
        thumbnail1.imgTick.setOnClickListener(this);
    }

    /**
     * Turns horizontal flings into filter steps; every path returns false.
     */
    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        public SwipeGestureListener() {
        }

        @Override
        public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
            Intrinsics.checkNotNullParameter(startEvent, "e1");
            Intrinsics.checkNotNullParameter(endEvent, "e2");
            // A fling needs more than 120 pixels of travel and more than 200 of horizontal speed.
            // For example, starting at x 500 and ending at x 350 gives 150, and a velocityX of
            // -900 has an absolute value of 900, so it counts as a left swipe and shows the next
            // filter. The abs call lets either direction of velocity pass.
            if (startEvent.getX() - endEvent.getX() > 120.0F && Math.abs(velocityX) > 200.0F) {
                FilterActivity.this.showNextFilter();
                return false;
            }
            // A rightward fling over the same thresholds steps back one filter.
            if (endEvent.getX() - startEvent.getX() > 120.0F && Math.abs(velocityX) > 200.0F) {
                FilterActivity.this.showPreviousFilter();
                return false;
            }
            if (startEvent.getY() - endEvent.getY() > 120.0F && Math.abs(velocityY) > 200.0F) {
                return false;
            }
            if (endEvent.getY() - startEvent.getY() > 120.0F && Math.abs(velocityY) > 200.0F) {
                return false;
            }
            return false;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
