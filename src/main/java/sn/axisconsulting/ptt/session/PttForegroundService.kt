/*
 * Foreground service that holds a notification showing the current channel and who is speaking.
 * start() launches it with the channel name, and onStartCommand promotes it to the foreground.
 * update() then rewrites the notification only while the running flag says the service is up, and
 * stop() ends it. The running flag is set in onStartCommand and cleared in onDestroy.
 */
package sn.axisconsulting.ptt.session

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

/**
 * Service de premier plan tant qu'un canal est ouvert : garde la radio active écran éteint.
 * Sa notification montre le canal et la personne qui parle.
 */
class PttForegroundService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The first notification has no speaker, so it reads "À l’écoute" until update() supplies
        // one.
        val notification = notification(this, intent?.getStringExtra(EXTRA_CHANNEL).orEmpty(), null)
        if (Build.VERSION.SDK_INT >= 30) {
            // From API 30 the microphone foreground type is declared explicitly.
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
        running = true
        // START_NOT_STICKY: the system does not restart the service if it kills it; start() must
        // be called again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        running = false
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL_ID = "ptt_session"
        private const val NOTIFICATION_ID = 1
        private const val EXTRA_CHANNEL = "channel"

        /**
         * Volatile, so the value set in onStartCommand is seen by update() calls made from other
         * threads.
         */
        @Volatile
        private var running = false

        fun start(context: Context, channel: String) {
            ContextCompat.startForegroundService(
                context,
                Intent(context, PttForegroundService::class.java).putExtra(EXTRA_CHANNEL, channel),
            )
        }

        /** Met à jour la notification du service déjà lancé (sans effet sinon). */
        fun update(context: Context, channel: String, speaker: String?) {
            // Before onStartCommand has run, or after onDestroy, a notify would post a stray
            // notification, so the call is skipped.
            if (!running) return
            context.getSystemService(NotificationManager::class.java)
                ?.notify(NOTIFICATION_ID, notification(context, channel, speaker))
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, PttForegroundService::class.java))
        }

        private fun notification(context: Context, channel: String, speaker: String?): Notification {
            val manager = context.getSystemService(NotificationManager::class.java)
            // The channel is created on every build; creating a channel that already exists leaves
            // it unchanged.
            manager?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Canal en cours", NotificationManager.IMPORTANCE_LOW),
            )
            // If the package has no launch intent, the notification simply has no tap action.
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?.let { PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE) }
            return NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_btn_speak_now)
                .setContentTitle(channel)
                .setContentText(if (speaker != null) "$speaker parle" else "À l’écoute")
                .setContentIntent(launch)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build()
        }
    }
}
