package app.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.mivitia.miui.model.MediaItem;

import dbutil.CursorColumns;
import dbutil.QueryUtil;

import persistence.DeleteAdapter;
import persistence.InsertAdapter;
import persistence.SharedStatement;
import persistence.SqlQuery;

import sqlite.Statement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each write runs in its own transaction, and each query closes its cursor and releases its
 * SqlQuery in finally.
 */
public final class MediaItemDaoImpl implements MediaItemDao {

    private final RoomDatabase database;

    private final InsertAdapter<MediaItem> insertionAdapter;

    private final DeleteAdapter<MediaItem> deletionAdapter;

    private final SharedStatement deleteAllAdapter;

    public MediaItemDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new InsertAdapter<MediaItem>(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif stores an id of 0 as NULL rather than 0. With OR ABORT, a conflicting row
                // throws, so insertAll never marks its transaction successful and the whole batch
                // is rolled back.
                return "INSERT OR ABORT INTO `MediaItem` (`file_name`,`thumbnail_url`,`url`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(Statement statement, MediaItem mediaItem) {
                // Bind positions are 1-based and must follow the column order in the INSERT.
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
        this.deletionAdapter = new DeleteAdapter<MediaItem>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `MediaItem` WHERE `id` = ?";
            }

            @Override
            public void bind(Statement statement, MediaItem mediaItem) {
                statement.bindLong(1, mediaItem.getId());
            }
        };
        this.deleteAllAdapter = new SharedStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM MediaItem";
            }
        };
    }

    /**
     * All columns are strings or integers, so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void delete(MediaItem mediaItem) {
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
    public void insertAll(ArrayList<MediaItem> mediaItems) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(mediaItems);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after it ends, so the statement
        // is returned even when the delete throws.
        Statement statement = this.deleteAllAdapter.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdate();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllAdapter.release(statement);
        }
    }

    @Override
    public List<MediaItem> getAll() {
        SqlQuery query = SqlQuery.acquire("SELECT * FROM MediaItem", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = QueryUtil.query(this.database, query, false, null);
        try {
            int fileNameIndex = CursorColumns.getColumnIndex(cursor, "file_name");
            int thumbnailUrlIndex = CursorColumns.getColumnIndex(cursor, "thumbnail_url");
            int urlIndex = CursorColumns.getColumnIndex(cursor, "url");
            int idIndex = CursorColumns.getColumnIndex(cursor, "id");
            // Sized from the row count so the list does not grow while rows are read.
            List<MediaItem> mediaItems = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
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
        // COUNT(file_name) skips rows with a NULL file_name, so this can be smaller than
        // getAll().size().
        SqlQuery query = SqlQuery.acquire("SELECT COUNT(file_name) FROM MediaItem", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = QueryUtil.query(this.database, query, false, null);
        try {
            // A cursor with no row yields 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

}
