/*
 * Checks PackageHelper's permission, label, info and uid lookups against a second package
 * installed in the shadow package manager. installOther gives that package a uid, a label and one
 * granted camera permission. Each lookup can then be compared for the calling app and for the
 * other package. Unknown names must throw NameNotFoundException.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.core.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageHelperTest {
    private static final String OTHER = "com.example.other";
    private final Application app = RuntimeEnvironment.getApplication();
    private final PackageHelper helper = new PackageHelper(app);

    /**
     * requestedPermissions and requestedPermissionsFlags are parallel arrays: index 0 pairs CAMERA
     * with the granted flag, which makes the other package report CAMERA as granted.
     */
    private void installOther(int uid) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = OTHER;
        info.uid = uid;
        info.nonLocalizedLabel = "Other app";
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = OTHER;
        pkg.applicationInfo = info;
        pkg.requestedPermissions = new String[] {Manifest.permission.CAMERA};
        pkg.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(app.getPackageManager()).installPackage(pkg);
    }

    @Test
    public void answersForTheCallerAndForANamedPackage() throws Exception {
        installOther(20123);
        // Grants INTERNET to the calling app only, so the two packages hold opposite permissions.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);

        // The caller has INTERNET but not CAMERA, and the other package has CAMERA but not
        // INTERNET, so each answer must come from the right package.
        assertEquals(PackageManager.PERMISSION_GRANTED, helper.checkCallingPermission(Manifest.permission.INTERNET));
        assertEquals(PackageManager.PERMISSION_DENIED, helper.checkCallingPermission(Manifest.permission.CAMERA));
        assertEquals(PackageManager.PERMISSION_GRANTED, helper.checkPackagePermission(Manifest.permission.CAMERA, OTHER));
        assertEquals(PackageManager.PERMISSION_DENIED, helper.checkPackagePermission(Manifest.permission.INTERNET, OTHER));
        // The label comes from nonLocalizedLabel, the only label set on the package.
        assertEquals("Other app", helper.getAppLabel(OTHER).toString());
        assertEquals(OTHER, helper.getAppInfo(OTHER, 0).packageName);
        assertEquals(OTHER, helper.getPackageInfo(OTHER, 0).packageName);
        Pair<CharSequence, Drawable> labelAndIcon = helper.getAppLabelAndIcon(OTHER);
        assertEquals("Other app", labelAndIcon.first.toString());
        // Only that an icon is returned is checked, not which one.
        assertNotNull(labelAndIcon.second);
    }

    @Test
    public void anUnknownPackageIsNotFound() {
        assertThrows(PackageManager.NameNotFoundException.class, () -> helper.getAppLabel("no.such.package"));
        assertThrows(PackageManager.NameNotFoundException.class, () -> helper.getPackageInfo("no.such.package", 0));
    }

    @Test
    public void aPackageBelongsOnlyToItsOwnUid() {
        installOther(20123);

        // The right name with the uid one higher, or an unknown name with the right uid, must both
        // give false.
        assertTrue(helper.isPackageOfUid(20123, OTHER));
        assertFalse(helper.isPackageOfUid(20124, OTHER));
        assertFalse(helper.isPackageOfUid(20123, "no.such.package"));
    }
}
