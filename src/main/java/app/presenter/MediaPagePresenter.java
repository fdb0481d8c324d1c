/*
 * Fetches media lists from the repository, passes them to the callback, and stores fetched items
 * through the static repository methods. With ad rows, loadPage splits the list into chunks of six
 * separated by empty MediaItem placeholders. context must be an AppCompatActivity for every
 * observed fetch.
 */
package app.presenter;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.wallpaper.data.ErrorListener;
import app.wallpaper.data.WallpaperRepository;
import app.wallpaper.WallpaperRepository.WallpaperCallback;

import com.mivitia.miui.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public final class MediaPagePresenter {

    private final Context context;
    private final MediaPageCallBack callBack;
    /**
     * Accumulates the chunked list with placeholders; it is reset at each ad-row load.
     */
    private ArrayList<MediaItem> mediaItems;
    /**
     * The last fetched full list, replaced on each successful load.
     */
    private ArrayList<MediaItem> allMedia;

    public MediaPagePresenter(Context context, MediaPageCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        mediaItems = new ArrayList<>();
        allMedia = new ArrayList<>();
    }

    public interface MediaPageCallBack extends ErrorListener {
        void showPageItems(ArrayList<MediaItem> mediaItems);
        void showAllMedia(ArrayList<MediaItem> allMedia);
    }

    public Unit loadFirstPage() {
        new WallpaperRepository(context)
                .fetchMediaList()
                .observe((AppCompatActivity) context, media -> {
                    if (media.isSuccess()) {
                        allMedia = new ArrayList<>();
                        allMedia.addAll(media.getMedia());
                        callBack.showPageItems(media.getMedia());
                        callBack.showAllMedia(allMedia);
                        // Stored only after both callbacks have received the list.
                        fetchMediaInfo(media.getMedia());
                    }
                    else callBack.showError(media.getErrorMessage());
                });
        return Unit.INSTANCE;
    }

    public void loadPage(boolean withAdRows, int categoryId) {
        new WallpaperRepository(context)
                .fetchMediaPage(categoryId, 0)
                .observe((AppCompatActivity) context, media -> {
                    if (media.isSuccess()) {
                        allMedia = new ArrayList<>();
                        allMedia.addAll(media.getMedia());

                        // Category 3 (the gradients) is delivered but not written to the database.
                        if (categoryId!=3)fetchMediaInfo(allMedia);

                        if (withAdRows) {
                            // Reset so items from an earlier load with ad rows do not carry over.
                            mediaItems = new ArrayList<>();
                            // deliverInChunks empties the list it receives; allMedia was copied
                            // above, so it keeps every item.
                            deliverInChunks(media.getMedia());
                        } else {
                            callBack.showPageItems(media.getMedia());
                            callBack.showAllMedia(allMedia);
                        }
                    } else callBack.showError(media.getErrorMessage());
                });
    }

    /**
     * Counts the stored rows first; once the count passes 5000 the store is cleared before the
     * items are inserted.
     */
    private void fetchMediaInfo(ArrayList<MediaItem> items) {
        app.wallpaper.WallpaperRepository.loadCount(context, new WallpaperCallback() {
            @Override
            public void onLoaded(List<MediaItem> list) {

            }

            @Override
            public void onCount(int count) {
                if (count>5000)app.wallpaper.WallpaperRepository.deleteAll(context);

                app.wallpaper.WallpaperRepository.insertAll(context, items);
            }
        });
    }


    /**
     * Moves items into this.mediaItems six at a time and adds an empty MediaItem after each chunk
     * that has more items after it. It recurses until the input is empty. With 15 items this gives
     * 6, placeholder, 6, placeholder, 3, for 17 rows. A list of 7 or fewer is added whole with no
     * placeholder, and 8 gives 6, placeholder, 2.
     */
    private void deliverInChunks(ArrayList<MediaItem> mediaItems) {
        int i;
        if (mediaItems.size() > 7) {
            for (i = 0; i < 6; i++) {
                this.mediaItems.add(mediaItems.get(i));
            }
            // Removes the moved items from the caller's list, which is how each recursion makes
            // progress.
            mediaItems.subList(0, i).clear();

            if (mediaItems.size() != 0) this.mediaItems.add(new MediaItem());

        } else {
            this.mediaItems.addAll(mediaItems);
            mediaItems.clear();
        }
        // The callbacks fire once, only after the last chunk.
        if (mediaItems.size() == 0) {
            callBack.showPageItems(this.mediaItems);
            callBack.showAllMedia(allMedia);
        } else {
            deliverInChunks(mediaItems);
        }
    }
}
