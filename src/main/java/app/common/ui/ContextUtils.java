/*
 * Gathers static helpers that screens call directly: a wallpaper permission prompt that reports
 * denial through the error toast, fade-animated finish and start of activities, a network check
 * that shows a message on failure, and two toast styles. showErrorToast hides the shared progress
 * dialog first, so helpers that route through it also dismiss that dialog.
 */
package app.common.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mivitia.miui.R;

import permission.PermissionCallback;
import permission.PermissionRequest;

import java.util.List;

/**
 * Static helpers for permission prompts, fade transitions and toasts. Every method takes the
 * caller's context.
 */
public final class ContextUtils {
    /**
     * The listener and the denied message are attached to the builder before check() starts the
     * request. Only the three permissions passed here are asked for.
     */
    public static final void requestWallpaperPermissions(final Context context) {
        // Only the denied path reacts. Granting all three permissions does nothing further here.
        PermissionRequest.with(context).setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER, Manifest.permission.READ_EXTERNAL_STORAGE).setPermissionListener(new PermissionCallback() {

            @Override
            public void onPermissionGranted() {
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                // Goes through the error toast, so any progress dialog shown through
                // ProgressDialogHelper is hidden as well.
                ContextUtils.showErrorToast(context, context.getString(R.string.required_permission));
            }
        }).setDeniedMessage(context.getString(R.string.reject_permission)).check();
    }

    /**
     * overridePendingTransition comes right after finish, which Android needs for the fade to
     * replace the default exit animation.
     */
    public static final void finishWithFade(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static final void finishActivityWithFade(Context context) {
        // The context must be an AppCompatActivity. Any other context throws ClassCastException at
        // this cast.
        Activity activity = (androidx.appcompat.app.AppCompatActivity) context;
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added in both branches, and clearTask only adds the two clearing
     * flags on top of it.
     */
    public static final void startActivityWithFade(Activity activity, Class<?> cls, boolean clearTask) {
        Intent intent = new Intent(activity, cls);
        // Also clears the existing task and back stack when requested
        intent.addFlags(clearTask
                ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK
                : Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * For example, a call with clearTask true and mask 2 starts the activity with clearTask false,
     * while mask 0 keeps the passed value.
     */
    public static /* synthetic */ void startActivityWithFade$default(Activity activity, Class cls, boolean clearTask, int mask, Object marker) {
        // Bit 2 of the mask means clearTask was not passed, so it defaults to false.
        if ((mask & 2) != 0) {
            clearTask = false;
        }
        startActivityWithFade(activity, cls, clearTask);
    }

    public static final boolean checkNetworkConnected(Context context) {
        // When the network is connected, this returns true at once and shows no message.
        if (AppNavigator.isNetworkConnected(context)) {
            return true;
        }
        // The no-internet message is shown before returning false, so callers only need to check
        // the result.
        AppNavigator.INSTANCE.showNoInternetMessage(context);
        return false;
    }

    public static final void showErrorToast(Context context, String message) {
        // This runs before the empty check, so the progress dialog is hidden even when no toast
        // appears.
        ProgressDialogHelper.INSTANCE.hideProgress();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The view is inflated with no parent because the toast, not a layout, hosts it.
        View view = View.inflate(context, R.layout.layout_toast, null);
        TextView textView = view.findViewById(R.id.txtTopError);
        Toast toast = new Toast(context);
        // FILL_HORIZONTAL with zero offsets stretches the toast across the screen's width at the
        // bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        textView.setText(message);
        toast.show();
    }

    public static final void showToast(Context context, CharSequence message) {
        // message must not be null. An empty one shows nothing.
        if (TextUtils.isEmpty(message.toString())) {
            return;
        }
        // Unlike showErrorToast, this uses the platform's default toast for a short duration and
        // leaves any progress dialog showing.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
