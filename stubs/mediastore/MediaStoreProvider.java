// Stand-in for the host's media store (Android's MediaProvider, authority "media"), here because
// Robolectric has none. It is part of the host, not of the app: tests and the start command register
// it with Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY).
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Rows of the media collections (content://media/external/images/media, .../downloads, ...), each
 * with its file at external storage / RELATIVE_PATH / DISPLAY_NAME, as the real store keeps them
 * (the first folder of RELATIVE_PATH being Environment's public directory of that name).
 * A row's uri is its collection's uri with the row id appended. The relative path defaults to the
 * collection's folder (Pictures, Download, Music, Movies), and a display name without extension
 * gets the one of its MIME type. query returns the row of an item uri, or every row of a
 * collection; it reads no selection.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.RELATIVE_PATH,
            MediaStore.MediaColumns.IS_PENDING, MediaStore.MediaColumns.DATA};

    private final Map<Long, ContentValues> rows = new TreeMap<>();
    private final Map<Long, String> collections = new TreeMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = values == null ? new ContentValues() : new ContentValues(values);
        long id = nextId++;
        String collection = uri.getPath();
        String mime = row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        String name = row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        if (name == null || name.isEmpty()) {
            name = String.valueOf(id);
        }
        if (name.lastIndexOf('.') < 0 && mime != null && mime.contains("/")) {
            String extension = mime.substring(mime.indexOf('/') + 1);
            name += "." + (extension.equals("jpeg") ? "jpg" : extension.equals("mpeg") ? "mp3" : extension);
        }
        String folder = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        if (folder == null) {
            folder = collection.contains("/downloads") ? Environment.DIRECTORY_DOWNLOADS
                    : collection.contains("/audio/") ? Environment.DIRECTORY_MUSIC
                    : collection.contains("/video/") ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
        }
        // The first folder is a public one (Download, Pictures, ...), where the host's public
        // directories are.
        String top = folder.split("/")[0];
        File file = new File(new File(Environment.getExternalStoragePublicDirectory(top), folder.substring(top.length())), name);
        row.put(MediaStore.MediaColumns._ID, id);
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        // Two inserts with the same RELATIVE_PATH and DISPLAY_NAME get the same DATA path and so
        // share one file, unlike Android's media store, which gives the later one a different
        // name.
        rows.put(id, row);
        collections.put(id, collection);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ContentValues row = rows.get(idOf(uri));
        if (row == null) {
            throw new FileNotFoundException("No media row for " + uri);
        }
        File file = new File(row.getAsString(MediaStore.MediaColumns.DATA));
        if (!mode.equals("r")) {
            file.getParentFile().mkdirs();
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        long id = idOf(uri);
        for (Map.Entry<Long, ContentValues> entry : rows.entrySet()) {
            // Rows with IS_PENDING set are returned like any other, unlike Android's media store,
            // which hides pending items from apps other than their owner.
            if (id == entry.getKey() || (id < 0 && uri.getPath().equals(collections.get(entry.getKey())))) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    values[i] = entry.getValue().get(columns[i]);
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public synchronized String getType(Uri uri) {
        ContentValues row = rows.get(idOf(uri));
        return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = rows.get(idOf(uri));
        if (row == null || values == null) {
            return 0;
        }
        // Only the stored values change: a new DISPLAY_NAME or RELATIVE_PATH leaves DATA and the
        // file where they were, unlike Android's media store, which moves the file to match.
        row.putAll(values);
        return 1;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        long id = idOf(uri);
        // A collection uri gives id -1, so nothing is removed and 0 is returned, unlike Android's
        // media store, which deletes the rows of that collection that the selection matches.
        ContentValues row = rows.remove(id);
        if (row == null) {
            return 0;
        }
        collections.remove(id);
        new File(row.getAsString(MediaStore.MediaColumns.DATA)).delete();
        return 1;
    }

    /** The row id an item uri ends with, or -1 for a collection uri. */
    private static long idOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        return last.matches("\\d+") ? Long.parseLong(last) : -1;
    }
}
