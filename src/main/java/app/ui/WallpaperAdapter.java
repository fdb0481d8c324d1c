/*
 * RecyclerView adapter for a wallpaper grid that mixes image rows with banner-ad rows. Each
 * MediaItem picks its row type: an empty URL makes it an ad slot, otherwise it is an image row.
 * Image rows load through Glide with a thumbnail request beside the main one, a spinning
 * placeholder, and a click that reports the item's file name to the listener. Ad rows build one
 * adaptive banner the first time they are bound and keep it on reuse. setListener also stores the
 * screen width, which image holders read once when they are built; the context must be an
 * Activity, since two methods cast it.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.mivitia.miui.R;
import com.mivitia.miui.model.MediaItem;
import com.mivitia.miui.ui.BaseActivity;

import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;


import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.common.ui.AppNavigator;
import app.common.ui.StorageConfig;
import app.decode.ImageTransformation;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Cast to Activity in setListener and computeAdSize, so any other Context type throws
     * ClassCastException there.
     */
    private final Context context;
    /**
     * Replaced wholesale by setItems and held by reference.
     */
    private ArrayList<MediaItem> items;
    /**
     * May stay null; taps on image rows then do nothing.
     */
    private OnWallpaperSelectedListener listener;
    /**
     * Screen width in pixels, set by setListener; it stays 0 until then.
     */
    private int columnWidth;
    public static final WallpaperAdapter.Companion Companion = new WallpaperAdapter.Companion(null);
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int IMAGE = 2;
    public static final int AD = 1;

    /**
     * Static accessors the inner holders use to reach adapter state.
     */
    static public final int getColumnWidth(WallpaperAdapter adapter){
        return adapter.columnWidth;
    }

    static public final AdSize getAdSize(WallpaperAdapter adapter){
        return adapter.computeAdSize();
    }

    static public final Context getContext(WallpaperAdapter adapter){
        return adapter.context;
    }

    static public final OnWallpaperSelectedListener getListener(WallpaperAdapter adapter){
        return adapter.listener;
    }

    public WallpaperAdapter(Context context, ArrayList<MediaItem> wallpaperItems) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(wallpaperItems, "wallpaperItems");
        this.context = context;
        this.items = wallpaperItems;
    }

    public final void setItems(ArrayList<MediaItem> wallpaperItems) {
        Intrinsics.checkNotNullParameter(wallpaperItems, "wallpaperItems");
        this.items = wallpaperItems;
        notifyDataSetChanged();
    }

    /**
     * Besides storing the listener, this records the screen width; holders built before the first
     * call read a width of 0.
     */
    public final void setListener(OnWallpaperSelectedListener listener) {
        this.listener = listener;
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.columnWidth = metrics.widthPixels;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // Items without a URL are ad slots.
    @Override
    public int getItemViewType(int position) {
        // TextUtils.isEmpty treats null and empty alike, so both kinds of URL make an AD row.
        return TextUtils.isEmpty(this.items.get(position).getUrl()) ? AD : IMAGE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Branches on the holder's class, not the view type; the two agree because
        // onCreateViewHolder builds an AdViewHolder only for AD.
        if (holder instanceof WallpaperAdapter.AdViewHolder) {
            ((WallpaperAdapter.AdViewHolder)holder).bindAd();
        } else {
            ((WallpaperAdapter.WallpaperViewHolder)holder).bind(this.items.get(position));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder holder;
        View view;
        // Any type other than AD gets an image holder.
        if (viewType == AD) {
            view = LayoutInflater.from(this.context).inflate(R.layout.layout_adview, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.…ut_adview, parent, false)");
            holder = new WallpaperAdapter.AdViewHolder(view);
        } else {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_grid_wallpaper, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.…wallpaper, parent, false)");
            holder = new WallpaperAdapter.WallpaperViewHolder(view);
        }

        return holder;
    }

    /**
     * Converts the screen width from pixels to dp, the unit the adaptive banner call takes; for
     * example, 1080 px at density 2.75 gives 392.7, which the cast truncates to 392 dp.
     */
    private final AdSize computeAdSize() {
        Display display = ((Activity)this.context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int)(widthPixels / density);
        // The SDK picks the banner height for this width in the current orientation.
        AdSize adSize =  AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.context, adWidth);
        Intrinsics.checkNotNullExpressionValue(adSize, "getCurrentOrientationAnc…xt, adWidth\n            )");
        return adSize;
    }

    /**
     * Receives the tapped item's file name, not its URL.
     */
    public interface OnWallpaperSelectedListener {
        void onWallpaperSelected(String fileName);
    }

    public final class WallpaperViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final RequestOptions requestOptions;
        private final CircularProgressDrawable progressDrawable;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View view = itemView.findViewById(R.id.imageView);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.imageView)");
            this.imageView = (ImageView)view;
            // Built once per holder. Target size is a third of the screen width (1080 px → 360 px)
            // by BaseActivity.Companion.scaleForDensity(256, context).
            RequestOptions options = new RequestOptions().diskCacheStrategy(StorageConfig.THUMBNAIL_CACHE_STRATEGY).transform(new ImageTransformation())
                    .override(WallpaperAdapter.getColumnWidth(WallpaperAdapter.this) / 3, (int) BaseActivity.Companion.scaleForDensity(256.0F, WallpaperAdapter.getContext(WallpaperAdapter.this)));
            Intrinsics.checkNotNullExpressionValue(options, "RequestOptions()\n       …xt).toInt()\n            )");
            this.requestOptions = options;
            // One spinner per holder, reused as the placeholder on every bind of that holder.
            CircularProgressDrawable drawable = new CircularProgressDrawable(WallpaperAdapter.getContext(WallpaperAdapter.this));
            drawable.setStrokeWidth(3.0F);
            drawable.setCenterRadius(30.0F);
            // BlendModeColorFilter needs API 29 (Q); older versions tint the spinner the same way
            // through the PorterDuff overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable.setColorFilter(new BlendModeColorFilter(ContextCompat.getColor(WallpaperAdapter.getContext(WallpaperAdapter.this), R.color.common_progress_color), BlendMode.SRC_IN));
            } else {
                drawable.setColorFilter(ContextCompat.getColor(WallpaperAdapter.getContext(WallpaperAdapter.this), R.color.common_progress_color), PorterDuff.Mode.SRC_IN);
            }

            // Started once at construction; binds never restart it.
            drawable.start();
            this.progressDrawable = drawable;
        }

        static public final ImageView getImage(WallpaperViewHolder holder){
            return holder.imageView;
        }

        /**
         * Reads the listener at tap time, so a listener set after binding still gets the tap; with
         * none set, the tap is ignored.
         */
        private static final void onItemClick(WallpaperAdapter adapter, MediaItem item, View v) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            if (WallpaperAdapter.getListener(adapter) != null) {
                OnWallpaperSelectedListener listener = WallpaperAdapter.getListener(adapter);
                Intrinsics.checkNotNull(listener);
                listener.onWallpaperSelected(item.getFile_name());
            }

        }

        public final void bind(MediaItem item) {
            Intrinsics.checkNotNull(item);
            Uri imageUri;
            // Prefers the thumbnail URL; a null or empty one falls back to the full URL, which is
            // non-empty for image rows because empty-URL items become ad rows.
            if (!TextUtils.isEmpty(item.getThumbnail_url())) {
                imageUri = Uri.parse(item.getThumbnail_url());
            } else {
                imageUri = Uri.parse(item.getUrl());
            }
            // Each bind resets the scale type to CENTER_INSIDE for the placeholder, since a
            // recycled view may still carry CENTER from a previous load.
            this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.imageView.setBackgroundColor(ContextCompat.getColor(WallpaperAdapter.getContext(WallpaperAdapter.this), R.color.image_bg));
            // The main and thumbnail requests load the same URI with the same options; Glide shows
            // the spinner first, then the thumbnail if it finishes before the main image.
            Glide.with(WallpaperAdapter.getContext(WallpaperAdapter.this)).load(imageUri).placeholder(this.progressDrawable)
                    .thumbnail(Glide.with(WallpaperAdapter.getContext(WallpaperAdapter.this)).load(imageUri).apply(this.requestOptions))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Intrinsics.checkNotNullParameter(model, "model");
                            Intrinsics.checkNotNullParameter(target, "target");
                            // Returning false leaves Glide's normal failure handling in place; the
                            // listener only observes.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Intrinsics.checkNotNullParameter(model, "model");
                            Intrinsics.checkNotNullParameter(target, "target");
                            Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                            // Switches to CENTER once the main request's image is ready; the
                            // thumbnail request has no listener, so it does not trigger this.
                            WallpaperViewHolder.getImage(WallpaperViewHolder.this).setScaleType(ImageView.ScaleType.CENTER);
                            return false;
                        }
                    }).apply(this.requestOptions).into(this.imageView);
            // Replaced on every bind so a recycled row reports its current item.
            this.itemView.setOnClickListener(view -> onItemClick(WallpaperAdapter.this, item, view));
        }
    }

    public final class AdViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View view = itemView.findViewById(R.id.adParentView);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.adParentView)");
            this.adContainer = (FrameLayout)view;
        }

        public final void bindAd() {
            // Builds the banner only once per container, so rebinding a recycled ad row keeps its
            // existing ad instead of requesting another.
            if (this.adContainer.getChildCount() == 0) {
                AdView adView =  new AdView(getContext(WallpaperAdapter.this));
                adView.setAdSize(getAdSize(WallpaperAdapter.this));
                // The ad unit ID comes from a string resource.
                adView.setAdUnitId(getContext(WallpaperAdapter.this).getString(R.string.Banner_Ad_id));
                this.adContainer.addView(adView);
                // The load starts only after the view has been sized, given its unit ID, and added
                // to the container.
                adView.loadAd(AppNavigator.buildAdRequest());
            }

        }
    }

    /**
     * Holds no members; the public marker constructor is used once, for the static Companion
     * field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
