/*
 * Posts a high-importance notification for a non-empty message, which opens a given Intent when
 * tapped, then plays a raw sound resource directly. showNotification builds the PendingIntent, the
 * builder on the channel id from resources and the sound URI, and hands them to
 * buildAndPostNotification. That method adds a big-text style, creates the channel on Android 8
 * and later, and posts the notification under a random id.
 */
package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.mivitia.miui.R
import java.util.Random

class NotificationHelper(private val context: Context) {

    private fun buildAndPostNotification(
        builder: NotificationCompat.Builder,
        title: String?,
        message: String?,
        intent: PendingIntent,
        soundUri: Uri
    ) {
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(message)
        val channelId: String = context.getString(R.string.channel_id)
        // Auto-cancel removes the notification once it is tapped, and the big-text style lets a
        // long message expand beyond one line.
        val notification = builder.setSmallIcon(R.drawable.ic_stat_notification).setTicker(title).setWhen(0L).setAutoCancel(true)
            .setContentTitle(title).setContentIntent(intent).setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources, R.drawable.ic_stat_notification
                )
            ).setSound(soundUri).setStyle(bigTextStyle).setChannelId(channelId).setContentText(message).build()
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Creating a channel whose id already exists does not change its lights, vibration or
            // sound, so these settings take effect only on the first call for this id.
            val notificationChannel =
                NotificationChannel(channelId, "alertChannelId", NotificationManager.IMPORTANCE_HIGH)
            // Configure the notification channel.
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            notificationChannel.enableVibration(true)
            notificationChannel.vibrationPattern =
                longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            // From Android 8 a notification sounds as its channel does: NotificationCompat drops the
            // builder's sound once a channel id is set.
            notificationChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // nextInt(8999) gives 0..8998, so ids fall in 1000..9998 and a new notification usually
        // does not replace an earlier one.
        notificationManager.notify(Random().nextInt(9999 - 1000) + 1000, notification)
    }

    fun showNotification(title: String,
        message: String?,
        intent: Intent) {

        // A null or empty message posts nothing and plays no sound.
        if (TextUtils.isEmpty(message)) return

        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK

        // The request code comes from the current time, so each call gets its own PendingIntent.
        // With a fixed code, FLAG_UPDATE_CURRENT would rewrite the intent behind earlier
        // notifications still on screen.
        val pendingIntent = PendingIntent.getActivity(
            context, System.currentTimeMillis().toInt(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationCompat.Builder(context, context.getString(R.string.channel_id))
        val soundUri: Uri =
            Uri.parse("android.resource://" + context.packageName + "/raw/notification")
        buildAndPostNotification(builder, title, message, pendingIntent, soundUri)
        playNotificationSound()
    }

    private fun playNotificationSound() {
        try {
            val soundUri: Uri =
                Uri.parse("android.resource://" + context.packageName + "/raw/notification")

            // Any exception from loading or playing the sound is printed and swallowed, so
            // showNotification still returns normally.
            val ringtone = RingtoneManager.getRingtone(context, soundUri)
            ringtone.play()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
