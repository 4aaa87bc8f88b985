package com.drarotix.app.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The background mining service (see unnamed/NotificationUpdateJob.kt), declared in the manifest.
 * Only its name is used so far: the entry-point screen stops it before switching nodes.
 */
class DateService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
