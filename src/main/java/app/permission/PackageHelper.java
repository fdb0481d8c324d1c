package app.permission;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.os.Process;

import androidx.core.util.Pair;

import com.google.android.gms.common.util.PlatformVersion;

public class PackageHelper {

    protected final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    /**
     * Uses {@link Context#checkCallingOrSelfPermission(String)} to determine whether
     * the caller has been granted a particular permission.
     *
     * @param permission the permission to check for.
     * @return {@link PackageManager#PERMISSION_GRANTED} if the caller has the
     * permission, or {@link PackageManager#PERMISSION_DENIED} otherwise.
     */
    public int checkCallingPermission(String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }

    /**
     * Checks the named package's grant, not the caller's.
     */
    public int checkPackagePermission(String permission, String packageName) {
        return context.getPackageManager().checkPermission(permission, packageName);
    }

    public ApplicationInfo getAppInfo(String pkgName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(pkgName, flags);
    }

    public CharSequence getAppLabel(String pkgName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(pkgName, 0));
    }

    public Pair<CharSequence, Drawable> getAppLabelAndIcon(String pkgName) throws PackageManager.NameNotFoundException {
        // Fetched once and shared by the label and icon lookups.
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, 0);
        return Pair.create(
                context.getPackageManager().getApplicationLabel(info),
                context.getPackageManager().getApplicationIcon(info));
    }

    /**
     * Returns the {@link PackageInfo} of the given package.
     *
     * @param pkgName The full name of the package to fetch.
     * @param flags   Additional option flags to modify the data returned.
     * @return A {@link PackageInfo} object containing information about the package.
     * @throws PackageManager.NameNotFoundException Thrown when the package wasn't found in {@link PackageManager}.
     */
    public PackageInfo getPackageInfo(String pkgName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(pkgName, flags);
    }

    public boolean isCallerInstantApp() {
        // Outside a Binder transaction the calling uid is this process's own uid, so this branch
        // also covers local calls.
        if (Binder.getCallingUid() == Process.myUid()) {
            return InstantAppChecker.isInstantApp(context);
        } else { // Assume caller is another app
            if (PlatformVersion.isAtLeastO()) {
                String callingPackage = context.getPackageManager().getNameForUid(Binder.getCallingUid());
                // An unknown uid has no name. The caller is then reported as not an instant app,
                // as it also is whenever PlatformVersion.isAtLeastO() is false.
                if (callingPackage != null) {
                    return context.getPackageManager().isInstantApp(callingPackage);
                }
            }
            return false;
        }
    }

    /**
     * Checks whether the given package belongs to the given uid.
     *
     * @param uid         UID of the calling app
     * @param packageName The name of the package.
     * @return {@code true} if the package belongs to the uid
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final boolean isPackageOfUid(int uid, String packageName) {
        if (PlatformVersion.isAtLeastKitKat()) {
            try {
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                // A missing service is not caught below; only SecurityException is, so this
                // exception reaches the caller.
                if (appOps == null)
                    throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
                // Throws SecurityException when packageName does not belong to uid, which is
                // turned into false.
                appOps.checkPackage(uid, packageName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        }
        // Fallback: linear scan of the uid's packages. A null packageName or a uid with no
        // packages gives false.
        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        if (packageName != null && packages != null) {
            for (int i = 0; i < packages.length; i++) {
                if (packageName.equals(packages[i])) {
                    return true;
                }
            }
        }
        return false;
    }
}
