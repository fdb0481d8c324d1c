/*
 * Calls MyFireBaseMessagingService.onMessageReceived with hand-built data messages and reads what
 * the NotificationManager shadow recorded. receive builds each message from alternating keys and
 * values and hands it to a freshly created service. One test checks that a complete message posts
 * a single notification with the right channel, title, big text, large icon, channel sound, and a
 * content intent that opens DashboardActivity in a new task. The other checks that a message
 * missing its title or message, or with an empty message, posts nothing.
 */
package com.mivitia.miui.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.mivitia.miui.R;
import com.mivitia.miui.ui.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
// Real decoding, so that the large icon is the app's own image.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFireBaseMessagingServiceTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Every service instance posts through this one manager, and its shadow keeps all
     * notifications posted during the test.
     */
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    private void receive(String... keysAndValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        // Keys and values alternate. For example, receive("title", "A", "message", "B") adds two
        // entries, at i = 0 and i = 2. An odd count would index past the end on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.addData(keysAndValues[i], keysAndValues[i + 1]);
        }
        // create() runs the service's onCreate before the message is handled, as the system does.
        Robolectric.buildService(MyFireBaseMessagingService.class).create().get().onMessageReceived(message.build());
    }

    @Test
    public void aMessageWithTitleAndTextPostsANotificationThatOpensTheDashboard() {
        receive("title", "New wallpapers", "message", "Twelve new wallpapers are in.");

        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.channel_id), notification.getChannelId());
        assertEquals("New wallpapers", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Twelve new wallpapers are in.", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertNotNull(notification.getLargeIcon());
        // From Android 8 the sound is the channel's.
        NotificationChannel channel = notifications.getNotificationChannel(notification.getChannelId());
        // The sound must be the app's own raw "notification" resource.
        assertEquals("android.resource://com.mivitia.miui/raw/notification", channel.getSound().toString());
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DashboardActivity.class.getName(), opened.getComponent().getClassName());
        // Only the extra's presence is checked, not its value.
        assertTrue(opened.hasExtra("INTENT_SINGLE_URL"));
        // Exactly these two flags and no others, so the dashboard starts as the root of a new
        // task, with any earlier task cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, opened.getFlags());
    }

    @Test
    public void aMessageMissingAFieldOrEmptyPostsNothing() {
        receive("title", "New wallpapers");
        receive("message", "Twelve new wallpapers are in.");
        receive("title", "New wallpapers", "message", "");
        // With no arguments the message has no data at all. All four messages are received before
        // the count, so one stray notification from any of them fails the test.
        receive();

        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}
