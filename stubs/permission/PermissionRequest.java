// Stand-in for a runtime-permission helper library, here because that library is not served. It
// checks the real grant state, asks the activity for what is missing, and reports granted or
// denied.
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One permission check: with(context).setPermissions(...).setPermissionListener(...)
 * .setDeniedMessage(...).check().
 */
public final class PermissionRequest {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private static final int REQUEST_CODE = 0x5E1;

    private final Context context;
    private String[] permissions = new String[0];
    private PermissionCallback callback;
    private CharSequence deniedMessage;

    private PermissionRequest(Context context) {
        this.context = context;
    }

    public static PermissionRequest with(Context context) {
        return new PermissionRequest(context);
    }

    public PermissionRequest setPermissions(String... permissions) {
        this.permissions = permissions.clone();
        return this;
    }

    public PermissionRequest setPermissionListener(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Shown as a toast when the request ends denied.
     */
    public PermissionRequest setDeniedMessage(CharSequence deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    /**
     * Reports granted at once when every permission is already granted. Otherwise it asks for the
     * missing ones: an AndroidX activity hears the answer through its result registry (which calls
     * ActivityCompat.requestPermissions), and the state read then is reported. Without such an
     * activity nothing can hear an answer, so the denied state is reported as it stands.
     */
    public void check() {
        List<String> denied = deniedPermissions();
        if (denied.isEmpty()) {
            report();
            return;
        }
        String[] missing = denied.toArray(new String[0]);
        Activity activity = findActivity(context);
        if (activity instanceof ComponentActivity) {
            String key = "permission.PermissionRequest#" + NEXT_KEY.getAndIncrement();
            List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>(1);
            launcher.add(((ComponentActivity) activity).getActivityResultRegistry().register(key,
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        launcher.get(0).unregister();
                        report();
                    }));
            launcher.get(0).launch(missing);
            return;
        }
        if (activity != null) {
            // The answer reaches only this activity's own permission-result callback, and report()
            // below runs at once on the state before the user answers, unlike the permission
            // library, which asks from an activity of its own and reports after the answer,
            // whatever the context.
            ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
        }
        report();
    }

    private List<String> deniedPermissions() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void report() {
        List<String> denied = deniedPermissions();
        if (denied.isEmpty()) {
            if (callback != null) {
                callback.onPermissionGranted();
            }
            return;
        }
        if (!TextUtils.isEmpty(deniedMessage)) {
            // The permission library shows the denied message in a dialog that offers to open the
            // app's settings, not in a toast.
            Toast.makeText(context, deniedMessage, Toast.LENGTH_LONG).show();
        }
        if (callback != null) {
            callback.onPermissionDenied(denied);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
