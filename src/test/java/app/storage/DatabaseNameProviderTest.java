/*
 * Checks that DatabaseNameProvider, built from a supplier of the Robolectric application context,
 * reports the same file name the app database's open helper uses.
 */
package app.storage;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.mivitia.miui.database.WallWaveDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseNameProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        // Closes and clears the database singleton after each test, since getDatabase in the test
        // opens and caches it.
        if (WallWaveDatabase.getInstance() != null) {
            WallWaveDatabase.getInstance().close();
            WallWaveDatabase.setInstance(null);
        }
    }

    @Test
    public void providesTheFileNameOfTheAppsDatabase() {
        String name = DatabaseNameProvider.create(() -> context).get();

        assertEquals(WallWaveDatabase.Companion.getDatabase(context).getOpenHelper().getDatabaseName(), name);
    }
}
