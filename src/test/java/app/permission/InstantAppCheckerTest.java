/*
 * Checks InstantAppChecker and PackageHelper against the app's own package record. setInstant
 * marks that record as instant or not by flipping a private flag and reinstalling it in the shadow
 * package manager. The tests show that the answer is kept per application context. A later flag
 * change is not seen through a wrapper of the same application, while a context that is its own
 * application context is checked again.
 */
package app.permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstantAppCheckerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Marks this app as running as an instant app, or not. */
    private void setInstant(boolean instant) throws Exception {
        // The record is edited and then installed again, so the package manager hands out the new
        // flags.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        ApplicationInfo appInfo = info.applicationInfo;
        if (instant) {
            appInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        } else {
            appInfo.privateFlags &= ~ApplicationInfo.PRIVATE_FLAG_INSTANT;
        }
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void answersWhetherTheAppRunsAsAnInstantApp() throws Exception {
        setInstant(true);

        assertTrue(InstantAppChecker.isInstantApp(app));
        assertTrue(new PackageHelper(app).isCallerInstantApp());
    }

    @Test
    public void theAnswerIsCachedForTheSameApplicationContext() throws Exception {
        // This first call stores the non-instant answer for the application.
        assertFalse(InstantAppChecker.isInstantApp(app));
        setInstant(true);

        // A plain wrapper reports the same application context, so the stored false is returned
        // even though the flag is now set.
        assertFalse(InstantAppChecker.isInstantApp(new ContextWrapper(app)));
    }

    @Test
    public void anotherApplicationContextIsCheckedAfresh() throws Exception {
        assertFalse(InstantAppChecker.isInstantApp(app));
        setInstant(true);
        // Returning itself as application context gives a new cache key, while sharing the real
        // package manager lets it see the updated flag.
        Context otherApp = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public PackageManager getPackageManager() {
                return app.getPackageManager();
            }
        };

        assertTrue(InstantAppChecker.isInstantApp(otherApp));
    }
}
