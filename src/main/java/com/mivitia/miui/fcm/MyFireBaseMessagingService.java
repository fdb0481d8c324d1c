/*
 * Receives push messages and turns a data payload that carries a title and a message into a local
 * notification that opens DashboardActivity. onMessageReceived copies the data map into a
 * JSONObject. handleDataPayload reads the two fields and builds the intent, and showNotification
 * adds the task flags and passes everything to NotificationHelper.
 */
package com.mivitia.miui.fcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mivitia.miui.ui.DashboardActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.notification.NotificationHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class MyFireBaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFireBaseMessagingService.class.getSimpleName();

    public static final Companion Companion = new Companion(null);

    /**
     * getString throws JSONException when either key is absent. For example, a payload with only a
     * title is printed as an exception and shows no notification.
     */
    private final void handleDataPayload(JSONObject json) {
        try {
            String title = json.getString("title");
            String message = json.getString("message");
            Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
            // The dashboard reads its extras unchecked; a push names no wallpaper of the day.
            intent.putExtra("INTENT_SINGLE_URL", (String) null);
            Context applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            Intrinsics.checkNotNullExpressionValue(title, "title");
            Intrinsics.checkNotNullExpressionValue(message, "message");
            showNotification(applicationContext, title, message, intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private final void showNotification(Context context, String title, String message, Intent intent) {
        NotificationHelper notificationHelper = new NotificationHelper(context);
        // NEW_TASK together with CLEAR_TASK makes a tap on the notification start the dashboard in
        // a fresh task, replacing any screens already open there.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationHelper.showNotification(title, message, intent);
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String localizedMessage;
        Intrinsics.checkNotNullParameter(remoteMessage, "remoteMessage");
        Map<String, String> data = remoteMessage.getData();
        Intrinsics.checkNotNullExpressionValue(data, "remoteMessage.data");
        // Messages with an empty data map, such as notification-only pushes, are ignored here.
        if (!data.isEmpty()) {
            try {
                // Any exception from parsing or notifying is logged under TAG instead of escaping
                // the service callback.
                handleDataPayload(new JSONObject(remoteMessage.getData()));
            } catch (Exception e) {
                localizedMessage = "Exception1: " + e.getLocalizedMessage();
                Log.e(TAG, localizedMessage);
            }
        }
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        // Nothing here stores or forwards the token; it only reaches the base class.
        super.onNewToken(token);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
