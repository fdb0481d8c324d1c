/*
 * Declares the Room database that stores media items and exposes their DAO, with one shared
 * instance per process. Companion.getDatabase builds that instance on its first call while holding
 * a lock, and returns the cached instance on every later call. The static getter and setter are
 * the only way the code reaches the cache.
 */
package com.mivitia.miui.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.data.MediaItemDao;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class WallWaveDatabase extends RoomDatabase {
    private static WallWaveDatabase instance;

    public static final Companion Companion = new Companion(null);

    public abstract MediaItemDao mediaItemDao();

    public static final class Companion {
        private Companion() {
        }
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final synchronized WallWaveDatabase getDatabase(Context context) {
            if (WallWaveDatabase.getInstance() == null) {
                Intrinsics.checkNotNull(context);
                // With destructive fallback, a version change that has no migration drops and
                // recreates the tables, so stored rows are lost instead of the open failing.
                WallWaveDatabase.setInstance(Room.databaseBuilder(context, WallWaveDatabase.class, "wallwave_db").fallbackToDestructiveMigration().build());
            }
            return WallWaveDatabase.getInstance();
        }
    }

    public static final WallWaveDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(WallWaveDatabase wallWaveDatabase) {
        instance = wallWaveDatabase;
    }
}
