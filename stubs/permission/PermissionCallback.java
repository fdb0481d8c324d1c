// Stand-in for a runtime-permission helper library (its listener), here because that library is
// not served.
package permission;

import java.util.List;

public interface PermissionCallback {
    /**
     * Every permission asked for is granted.
     */
    void onPermissionGranted();

    /**
     * These permissions are still denied once the request is over.
     */
    void onPermissionDenied(List<String> deniedPermissions);
}
