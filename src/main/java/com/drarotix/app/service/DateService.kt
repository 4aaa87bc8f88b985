package com.drarotix.app.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.drarotix.lib.api.main.Api
import com.drarotix.lib.api.main.ApiRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.SocketClient
import unnamed.notificationUpdateJob

/**
 * The background mining service: it runs the websocket client against the node of the app's ws_*
 * settings (SocketClient: hail, beacons, publish) and the ongoing notification that
 * notificationUpdateJob refreshes; that notification's stop action (ACTION_STOP_SERVICE) stops it.
 * The entry-point settings screen stops it before switching nodes.
 */
class DateService : Service() {
    val apiLazy: Lazy<Api> = inject()
    private var socketClient: SocketClient? = null
    private var notificationJob: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The stop action is handled before anything else, so a stop request never creates the
        // socket client or the refresh job.
        if (intent?.action == ACTION_STOP_SERVICE) {
            stopSelf()
            return START_NOT_STICKY
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager().createNotificationChannel(
                NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW))
        }
        // Every start request runs this method again; the null checks keep one socket client and
        // one refresh job per service instance.
        if (socketClient == null) {
            socketClient = SocketClient(applicationContext, ApiRouter.INSTANCE.wsEntryPoint).also { it.start() }
        }
        if (notificationJob == null) {
            // This scope is not tied to the service; only the cancel in onDestroy ends the job.
            notificationJob = CoroutineScope(Dispatchers.IO).launch { notificationUpdateJob(this@DateService) }
        }
        // START_STICKY has the system restart the service after a kill, with a null intent, which
        // passes the stop check.
        return START_STICKY
    }

    override fun onDestroy() {
        socketClient?.stop()
        // The notification goes once the job has ended, so that a refresh under way cannot post it again.
        notificationJob?.let {
            it.cancel()
            it.invokeOnCompletion { notificationManager().cancel(NOTIFICATION_ID) }
        }
        notificationManager().cancel(NOTIFICATION_ID)
        super.onDestroy()
    }

    private fun notificationManager() = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

    companion object {
        const val ACTION_STOP_SERVICE = "ACTION_STOP_SERVICE"
        const val CHANNEL = "Socket"
        const val NOTIFICATION_ID = 666013
    }
}
