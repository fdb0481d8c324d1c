/*
 * Implements the media item store on a Room database, turning each operation into SQL on the
 * MediaItem table. The constructor builds the statement adapters once, and every write reuses
 * them. Inserts bind a MediaItem's three text fields and its id in column order, with null strings
 * bound as SQL NULL. A single insert overwrites a row with the same id, while a batch insert
 * aborts on a conflict. Reads build MediaItem objects from a cursor by looking up each column by
 * name.
 */
package app.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.mivitia.miui.model.MediaItem;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each write runs in its own transaction, and each query closes its cursor and releases its
 * RoomSQLiteQuery in finally.
 */
public final class MediaItemDaoImpl implements MediaItemDao {

    private final RoomDatabase database;

    /**
     * Aborts on conflict; used only by insertAll.
     */
    private final EntityInsertionAdapter<MediaItem> insertionAdapter;

    /**
     * Replaces on conflict; used only by insert.
     */
    private final EntityInsertionAdapter<MediaItem> replacingAdapter;

    private final EntityDeletionOrUpdateAdapter<MediaItem> deletionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    public MediaItemDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<MediaItem>(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an item with id 0 is inserted without an
                // explicit id; OR ABORT makes a conflicting row fail the statement.
                return "INSERT OR ABORT INTO `MediaItem` (`file_name`,`thumbnail_url`,`url`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MediaItem mediaItem) {
                // Parameters follow the column order of the query, and null strings are bound as
                // SQL NULL rather than passed to bindString.
                if (mediaItem.getFile_name() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, mediaItem.getFile_name());
                }
                if (mediaItem.getThumbnail_url() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, mediaItem.getThumbnail_url());
                }
                if (mediaItem.getUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, mediaItem.getUrl());
                }
                statement.bindLong(4, mediaItem.getId());
            }
        };
        this.replacingAdapter = new EntityInsertionAdapter<MediaItem>(roomDatabase) {
            @Override
            public String createQuery() {
                // An item stored again keeps its single row: OR REPLACE rewrites the row of its id.
                return "INSERT OR REPLACE INTO `MediaItem` (`file_name`,`thumbnail_url`,`url`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MediaItem mediaItem) {
                if (mediaItem.getFile_name() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, mediaItem.getFile_name());
                }
                if (mediaItem.getThumbnail_url() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, mediaItem.getThumbnail_url());
                }
                if (mediaItem.getUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, mediaItem.getUrl());
                }
                statement.bindLong(4, mediaItem.getId());
            }
        };
        // Deletes by primary key only: the item's other fields play no part, and an id with no
        // matching row removes nothing.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MediaItem>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `MediaItem` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MediaItem mediaItem) {
                statement.bindLong(1, mediaItem.getId());
            }
        };
        // Compiled once and shared, so each use must acquire it and then release it.
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM MediaItem";
            }
        };
    }

    /**
     * No type converters are needed, as every column maps to a String or an int.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void delete(MediaItem mediaItem) {
        // Room checks that no suspending transaction is in progress before this blocking call
        // runs.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handle(mediaItem);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(MediaItem mediaItem) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Uses the replacing adapter, so inserting an item whose id already has a row
            // overwrites that row instead of failing.
            this.replacingAdapter.insert(mediaItem);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertAll(ArrayList<MediaItem> mediaItems) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Uses the aborting adapter: if any item conflicts, the exception skips
            // setTransactionSuccessful and endTransaction rolls back the whole batch, including
            // items already written.
            this.insertionAdapter.insert(mediaItems);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released only after it ends, so the
        // shared statement is returned even when the delete throws.
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(statement);
        }
    }

    @Override
    public List<MediaItem> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM MediaItem", 0);
        this.database.assertNotSuspendingTransaction();
        // Passing false requests no copied cursor, and null supplies no cancellation signal.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int fileNameIndex = CursorUtil.getColumnIndex(cursor, "file_name");
            int thumbnailUrlIndex = CursorUtil.getColumnIndex(cursor, "thumbnail_url");
            int urlIndex = CursorUtil.getColumnIndex(cursor, "url");
            int idIndex = CursorUtil.getColumnIndex(cursor, "id");
            // The list is presized to the row count, and an empty table gives an empty list.
            List<MediaItem> mediaItems = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each nullable text column is checked with isNull first, and the id is read as an
                // int.
                mediaItems.add(new MediaItem(cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex), cursor.isNull(thumbnailUrlIndex) ? null : cursor.getString(thumbnailUrlIndex), cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex), cursor.getInt(idIndex)));
            }
            return mediaItems;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public int count() {
        // COUNT(file_name) skips rows whose file_name is NULL, so the result can be below the row
        // count; three rows with one null name give 2.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(file_name) FROM MediaItem", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // A cursor with no row yields 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

}
