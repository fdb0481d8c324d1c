/*
 * Declares the operations for storing, removing, listing and counting media items in persistent
 * storage.
 */
package app.data;

import com.mivitia.miui.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

public interface MediaItemDao {
    void delete(MediaItem mediaItem);

    void insert(MediaItem mediaItem);

    void insertAll(ArrayList<MediaItem> mediaItems);

    void deleteAll();

    List<MediaItem> getAll();

    int count();
}
