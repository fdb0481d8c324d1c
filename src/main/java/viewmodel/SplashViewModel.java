/*
 * Turns the repository's version answer into one of two listener calls for the start screen.
 * fetchWallpaper builds a repository from the stored context and observes the answer for as long
 * as the context's lifecycle allows. It then reports either the wallpaper URL or the error
 * message.
 */
package viewmodel;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import app.wallpaper.data.WallpaperRepository;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fetches the day's wallpaper for the start screen. The context is the activity, which is also the
 * lifecycle owner the answer is observed with.
 */
public final class SplashViewModel extends ViewModel {
    private final Context context;
    private final SplashViewModelListener listener;

    public interface SplashViewModelListener {
        void onError(String error);

        void onWallpaperReady(String wallpaperUrl);
    }

    /**
     * Both arguments are checked at once, so a null throws here rather than at the first fetch.
     */
    public SplashViewModel(Context context, SplashViewModelListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.context = context;
        this.listener = listener;
    }

    /**
     * Asks the server for its version answer. Success hands on the day's wallpaper URL; a failure
     * hands on its message. The maintenance answer has already opened MaintenanceActivity in the
     * repository, and arrives here as a failure with an empty message.
     */
    public final void fetchWallpaper() {
        new WallpaperRepository(context)
                .fetchVersion()
                .observe((LifecycleOwner) context, version -> {
                    if (version.isSuccess()) {
                        listener.onWallpaperReady(version.getWallpaper_url());
                    } else {
                        listener.onError(version.getErrorMessage());
                    }
                });
    }
}
