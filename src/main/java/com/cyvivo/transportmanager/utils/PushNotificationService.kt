package com.cyvivo.transportmanager.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.dashboard.Dashboard
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Receives the app's push messages, whose data keys are those NotificationReciever reads. With push
 * notifications on (Settings), it posts a notification whose tap opens the Dashboard with the link,
 * silent when SoundSettings turned the sound off, and broadcasts the message to an open Dashboard.
 */
class PushNotificationService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (!CommonInfo.isPushNotification(this)) {
            return
        }
        val data = remoteMessage.data
        val intent = Intent(this, Dashboard::class.java)
            .putExtra(Constants.NOTIFY_LINK, data[Constants.NOTIFY_LINK] ?: Constants.EMPTY)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // One id per message, so each notification keeps its own link.
        val id = data["message_id"]?.toIntOrNull() ?: 0
        val pendingIntent = PendingIntent.getActivity(this, id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val sound = CommonInfo.isNotificationSound(this)
        val channel = if (sound) CHANNEL_SOUND else CHANNEL_SILENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channel, getString(R.string.notifications_txt),
                NotificationManager.IMPORTANCE_DEFAULT)
            if (!sound) notificationChannel.setSound(null, null)
            getSystemService(NotificationManager::class.java).createNotificationChannel(notificationChannel)
        }
        val notification = NotificationCompat.Builder(this, channel)
            .setSmallIcon(R.drawable.notification)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(data["message"])
            .setDefaults(if (sound) NotificationCompat.DEFAULT_SOUND else 0)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(this).notify(id, notification)

        val broadcast = Intent(Constants.NOTIFICATION_RECIEVER).setPackage(packageName)
        for (key in arrayOf("message_id", "message", "message_type", "message_date", "message_time", Constants.NOTIFY_LINK)) {
            broadcast.putExtra(key, data[key])
        }
        sendBroadcast(broadcast)
    }

    companion object {
        const val CHANNEL_SOUND = "notifications"
        const val CHANNEL_SILENT = "notifications_silent"
    }
}
