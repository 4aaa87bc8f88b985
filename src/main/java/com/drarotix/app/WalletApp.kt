package com.drarotix.app

import android.app.Application
import com.drarotix.lib.api.main.ApiRouter
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import unnamed.Prefs
import unnamed.appModule

/** Opens the settings, points the client library at them and starts Koin. */
class WalletApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // The settings open first, because the client library set up on the next line is pointed
        // at them.
        Prefs.init(this)
        ApiRouter.init(this)
        startKoin {
            androidContext(this@WalletApp)
            modules(appModule)
        }
    }
}
