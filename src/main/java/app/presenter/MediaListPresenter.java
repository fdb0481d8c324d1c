/*
 * Loads a single media page through the repository and hands the list to showMedia, or the error
 * message to showError.
 */
package app.presenter;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.wallpaper.data.WallpaperRepository;

import com.mivitia.miui.model.MediaItem;

import java.util.ArrayList;

import kotlin.Unit;

public final class MediaListPresenter {

    private final Context context;
    private final MediaListCallBack callBack;

    public MediaListPresenter(Context context, MediaListCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public interface MediaListCallBack {
        void showMedia(ArrayList<MediaItem> mediaItems);
        void showError(String error);
    }

    /**
     * context is cast to AppCompatActivity for observing, so it must be one; Unit is returned
     * before the result arrives.
     */
    public Unit loadMedia() {
        new WallpaperRepository(context)
                .fetchMediaPage(0, 1)
                .observe((AppCompatActivity) context, media -> {
                    if (media.isSuccess()) callBack.showMedia(media.getMedia());
                    else callBack.showError(media.getErrorMessage());
                });
        return Unit.INSTANCE;
    }
}
