/*
 * Supplies the concrete database behind WallWaveDatabase: a single MediaItem table that it
 * creates, checks and clears, plus one lazily built MediaItemDaoImpl. createOpenHelper wraps a
 * delegate whose callbacks Room's open helper calls: createAllTables on a fresh file,
 * dropAllTables then createAllTables on a destructive migration, onValidateSchema to check the
 * table, and onOpen once the file is ready. The identity hash written by createAllTables and
 * passed to RoomOpenHelper lets Room notice when the stored schema no longer matches this code.
 */
package com.mivitia.miui.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.MediaItemDao;
import app.data.MediaItemDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WallWaveDatabase_Impl extends WallWaveDatabase {
    /**
     * Volatile, so that a DAO published inside the lock is seen fully built by threads that take
     * the unlocked fast path in mediaItemDao().
     */
    private volatile MediaItemDao mediaItemDaoInstance;

    @Override // com.mivitia.miui.database.WallWaveDatabase
    public MediaItemDao mediaItemDao() {
        MediaItemDao mediaItemDao;
        if (this.mediaItemDaoInstance != null) {
            return this.mediaItemDaoInstance;
        }
        // Second check under the lock: when two threads both saw null, only one MediaItemDaoImpl
        // is built, and both threads return it.
        synchronized (this) {
            if (this.mediaItemDaoInstance == null) {
                this.mediaItemDaoInstance = new MediaItemDaoImpl(this);
            }
            mediaItemDao = this.mediaItemDaoInstance;
        }
        return mediaItemDao;
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Room refuses this call on the main thread, because the delete, checkpoint and VACUUM
        // below can block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside a Room transaction so that it commits as one unit; if it
            // throws, endTransaction rolls it back.
            super.beginTransaction();
            db.execSQL("DELETE FROM `MediaItem`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // These steps sit in finally, so the WAL checkpoint and space reclaim run even after a
            // failed delete. VACUUM is skipped while an outer transaction is still open, because
            // SQLite cannot vacuum inside a transaction.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, so MediaItem is the only table whose changes
        // are tracked for observers.
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "MediaItem");
    }

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 2 is the schema version. A stored file at another version with no matching migration
        // goes through dropAllTables and createAllTables, because of the destructive fallback set
        // in WallWaveDatabase.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `MediaItem` (`file_name` TEXT, `thumbnail_url` TEXT, `url` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 of room_master_table holds the identity hash, and Room compares it with
                // the hash passed to RoomOpenHelper when the file is opened.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1e094315cdaf4d6514b508c6a066613d')");
            }

            // Drops MediaItem, which loses every stored row. When mCallbacks is not null, each of
            // its entries then gets onDestructiveMigration(db).
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `MediaItem`");
                if (WallWaveDatabase_Impl.this.mCallbacks != null) {
                    int size = WallWaveDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        WallWaveDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            protected void onCreate(SupportSQLiteDatabase db) {
                if (WallWaveDatabase_Impl.this.mCallbacks != null) {
                    int size = WallWaveDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        WallWaveDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            // Stores db in mDatabase and starts invalidation tracking before any entry of
            // mCallbacks gets onOpen(db).
            public void onOpen(SupportSQLiteDatabase db) {
                WallWaveDatabase_Impl.this.mDatabase = db;
                WallWaveDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (WallWaveDatabase_Impl.this.mCallbacks != null) {
                    int size = WallWaveDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        WallWaveDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes Room's FTS sync triggers before a migration runs; this schema declares
                // no FTS tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Compares the live MediaItem table with the columns listed here. Any difference in
            // name, type, nullability or primary-key position fails, and the message shows both
            // layouts. Keep this in step with the CREATE statement in createAllTables(db).
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap columns = new HashMap(4);
                columns.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, 1));
                columns.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", false, 0, null, 1));
                columns.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                // id is the only non-null column and sits at primary-key position 1; the other
                // three columns are nullable TEXT with no key position.
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                // The two empty sets mean no foreign keys and no indices are expected, so adding
                // either one to the live table makes validation fail.
                TableInfo expectedInfo = new TableInfo("MediaItem", columns, new HashSet(0), new HashSet(0));
                TableInfo existingInfo = TableInfo.read(db, "MediaItem");
                if (expectedInfo.equals(existingInfo)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "MediaItem(com.mivitia.miui.model.MediaItem).\n Expected:\n" + expectedInfo + "\n Found:\n" + existingInfo);
            }
        }, "1e094315cdaf4d6514b508c6a066613d", "12e866992c9df560e1e90181cfd95607");
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build();
        // Builds the SQLite helper through the configured factory, with the RoomOpenHelper as its
        // callback, so the delegate above runs on create, upgrade and open.
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are declared, so version changes rely on the destructive
        // fallback.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap map = new HashMap();
        // Lists the converters that MediaItemDaoImpl reports as required, keyed by its DAO
        // interface, so Room can check that they were supplied.
        map.put(MediaItemDao.class, MediaItemDaoImpl.getRequiredConverters());
        return map;
    }
}
