package com.drarotix.app.vvm.host_main

import androidx.lifecycle.ViewModel
import unnamed.VersionChecker

/** The 0.11.3 host's view model: the app versions the node advises (VER), or null when unknown. */
class ActivityViewModel(private val versionChecker: VersionChecker) : ViewModel() {
    /**
     * Suspends until the checker answers, so callers run it inside a coroutine.
     */
    suspend fun fetchVersion() = versionChecker.version()
}
