/*
 * Home-screen widget provider that sets a random wallpaper when its image is tapped. onUpdate
 * gives each widget a click that sends a broadcast with wallpaperAction back to this class;
 * onReceive catches that action, stores the context and calls setRandomWallpaper. That method asks
 * WallpaperRepository for all wallpapers, picks one at random and hands it to Glide with a
 * WallpaperTarget, which applies the bitmap. The static wallpaperInProgress flag is set here
 * before the load and cleared by WallpaperTarget, so taps during a load are refused with a toast.
 */
package com.mivitia.miui;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.mivitia.miui.model.MediaItem;

import java.util.List;

import app.common.ui.ContextUtils;
import app.common.ui.AppNavigator;
import app.wallpaper.WallpaperRepository;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implementation of App Widget functionality.
 */
public final class RandomWallpaperWidget extends AppWidgetProvider {
  /**
   * Shared instance built through the marker constructor with null, used by updateWidget to create
   * the click intent.
   */
  public static final PendingIntentFactory factory = new PendingIntentFactory(null);
  /**
   * The click intent carries this action and onReceive compares against it, so both must use the
   * same value.
   */
  private static String wallpaperAction = "wallwave.RANDOM_WALLPAPER";
  /**
   * Blocks a second request while a wallpaper load is pending; WallpaperTarget clears it on
   * success and on IOException. Static because Android makes a new provider for each broadcast.
   */
  private static boolean wallpaperInProgress;
  /**
   * Set in updateWidget and onReceive before any wallpaper work; setRandomWallpaper and
   * WallpaperTarget read it, so it must be assigned first.
   */
  private Context context;

  // Accessors used by WallpaperTarget.
  public static final Context getContext(RandomWallpaperWidget widget) {
    return widget.context;
  }

  public static final void setWallpaperInProgress(RandomWallpaperWidget widget, boolean inProgress) {
    // The flag is static, so the instance passed in does not pick which flag is written; every
    // instance shares one value.
    widget.wallpaperInProgress = inProgress;
  }

  public static final class PendingIntentFactory {
    private PendingIntentFactory() {
    }

    public PendingIntentFactory(DefaultConstructorMarker marker) {
      this();
    }

    private PendingIntent buildBroadcastPendingIntent(Context context,  String action) {
      Intent intent = new Intent(context, RandomWallpaperWidget.class);
      intent.setAction(action);
      // Request code 0 and the same intent for every widget give one shared PendingIntent, so all
      // placed widgets trigger the same broadcast.
      PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
      Intrinsics.checkNotNullExpressionValue(pendingIntent, "getBroadcast(context, 0, intent, 0)");
      return pendingIntent;
    }

    public static final PendingIntent createPendingIntent(PendingIntentFactory pendingIntentFactory, Context context,  String action) {
      return pendingIntentFactory.buildBroadcastPendingIntent(context, action);
    }
  }

  private final void setRandomWallpaper() {
    // While a load is pending, a tap only shows a toast and starts nothing new.
    if (wallpaperInProgress) {
      ContextUtils.showErrorToast(context, "Set wallpaper in progress..");
      return;
    }
    WallpaperRepository.loadAll(context, new WallpaperRepository.WallpaperCallback() {
      @Override
      public void onCount(int count) {
      }

      @Override
      public void onLoaded( List< MediaItem> wallpapers) {
        Intrinsics.checkNotNull(wallpapers);
        if (!wallpapers.isEmpty()) {
          // Raised before Glide starts, so a tap arriving while the bitmap downloads is refused by
          // the check above.
          wallpaperInProgress = true;
            // With 5 wallpapers the bounds passed are 0 and 4, the first and last valid list
            // index.
            MediaItem media = wallpapers.get(AppNavigator.randomInRange(0, wallpapers.size() - 1));
            Intrinsics.checkNotNull(media);
            Glide.with(context).asBitmap().load(media.getUrl()).into(new WallpaperTarget( RandomWallpaperWidget.this,media));
        } else {
          // The flag was not set on this path, so the next tap tries the load again.
          ContextUtils.showErrorToast(context, "Open an app at least once.");
        }
      }
    });
  }

  private void updateWidget(Context context,  AppWidgetManager appWidgetManager, int widgetId) {
    this.context = context;
    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.random_wallpaper);
    // Tapping imgRandom sends wallpaperAction to this provider, reaching onReceive.
    remoteViews.setOnClickPendingIntent(R.id.imgRandom, PendingIntentFactory.createPendingIntent(factory, context, wallpaperAction));
    appWidgetManager.updateAppWidget(widgetId, remoteViews);
  }

  @Override
  public void onEnabled( Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
  }

  @Override
  public void onDisabled( Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
  }

  @Override
  public void onReceive( Context context,  Intent intent) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(intent, "intent");
    // Lets the base class dispatch the standard widget broadcasts, such as updates reaching
    // onUpdate, before the custom action is checked.
    super.onReceive(context, intent);
    if (Intrinsics.areEqual(intent.getAction(), wallpaperAction)) {
      this.context = context;
      setRandomWallpaper();
    }

  }

  @Override
  public void onUpdate( Context context,
                        AppWidgetManager appWidgetManager, int[] appWidgetIds) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
      Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
    // Every widget id gets the same layout and click handler.
    for(int appWidgetId : appWidgetIds) {

      this.updateWidget(context, appWidgetManager, appWidgetId);
    }

  }
}
