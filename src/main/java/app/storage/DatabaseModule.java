/*
 * Supplies the database file name, which is the same fixed string for every context.
 */
package app.storage;

import android.content.Context;

/**
 * Names the app's storage.
 */
final class DatabaseModule {
    private DatabaseModule() {
    }

    /**
     * The file name of the app's Room database (com.mivitia.miui.database.WallWaveDatabase).
     */
    static String databaseName(Context context) {
        // Renaming it makes Room open a different file and leaves the stored data behind.
        return "wallwave_db";
    }
}
