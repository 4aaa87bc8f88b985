/*
 * Sets up the app's main screen: it picks the UI language, normalizes stored settings, wires the
 * bottom navigation to the navigation host and then checks the installed version against the
 * server. All settings live in Prefs under string keys that are read and rewritten on each
 * creation. The version check fetches on the IO dispatcher and switches to the main dispatcher
 * before touching the UI. Depending on the result, it either leaves the screen alone, offers an
 * optional update dialog, or replaces this activity with the version alert screen.
 */
package com.drarotix.app.vvm.host_main

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.drarotix.app.vvm.version_alert.VersionAlertActivity
import com.drarotix.bit.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale
import unnamed.BaseActivity
import unnamed.LocaleHelper
import unnamed.Prefs
import unnamed.RefKeys
import unnamed.SemanticVersion

class MainActivity : BaseActivity() {

    /**
     * Starts at the home item and is overwritten with each item picked in the bottom navigation.
     */
    var selectedMenuId: Int = R.id.bottomMenuHome
    val viewModel: ActivityViewModel by viewModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val listLang = resources.getStringArray(R.array.language_code)
        // With no stored language, the device language is used only if language_code lists it; for
        // example, "fr" is kept when listed, and anything unlisted falls back to "en".
        val prefLang = if(Prefs.getString("language_key", "") == "") {
            if(listLang.contains(Locale.getDefault().language)) Locale.getDefault().language else "en"
        } else Prefs.getString("language_key", "")

        // The locale is applied before the layout is inflated.
        LocaleHelper.setLocale(this, prefLang)
        setContentView(R.layout.activity_main)
        FirebaseAnalytics.getInstance(this)
        findViewById<BottomNavigationView>(R.id.vBottomNavigation).visibility = View.GONE

        val urlPref = Prefs.getString("url_key", "")
        // The default server URL is written only when none is stored, so a saved URL survives
        // restarts.
        if (urlPref.isEmpty()) {
            Prefs.putString("url_key", "ws://203.0.113.1:3000")
        }

        // This runs after the default is written, so a pending replacement URL wins; clearing it
        // afterwards means it is applied only once.
        if (Prefs.getString("replacement_url_key", "").isNotEmpty()) {
            Prefs.putString("url_key", Prefs.getString("replacement_url_key", ""))
            Prefs.putString("replacement_url_key", "")
        }


        val publicRefKey = Prefs.getString("public_ref_key", "")
        // The reference key is derived from public_key only when missing; later launches reuse the
        // stored value.
        if (publicRefKey.isEmpty()) {
            val publicKey = Prefs.getString("public_key", "")
                Prefs.putString("public_ref_key", RefKeys.toRef(publicKey))
        }

        val referralPublicKey = Prefs.getString("referral_public_key", "")
        if (referralPublicKey.isEmpty()) {
            Prefs.putString("referral_public_key", "")
        }

        findViewById<View?>(R.id.vBottomNavigation)?.visibility = View.GONE
        // Returning true lets the navigation view mark the tapped item as selected.
        findViewById<BottomNavigationView>(R.id.vBottomNavigation).setOnNavigationItemSelectedListener {
            selectedMenuId = it.itemId
            navigateTo(it.itemId)

            true
        }
        checkVersion()


    }

    override fun onStart() {
        super.onStart()
    }

    private fun checkVersion() {
        // The view model is made here, on the main thread (Koin observes the activity's lifecycle).
        val viewModel = viewModel
        lifecycleScope.launch(Dispatchers.IO) {
            // A null result ends the check without any message.
            val ver = viewModel.fetchVersion() ?: return@launch

            // Switches back to the main thread because starting activities and showing dialogs
            // must happen there.
            launch(Dispatchers.Main) {

                val serverVer = SemanticVersion.parse(ver.softVersion)
                val serverMinVer = SemanticVersion.parse(ver.hardVersion)
                val localVersion = SemanticVersion.parse(packageManager.getPackageInfo(packageName, 0).versionName!!)

                // compareTo is tested for exactly 1, so equal versions pass. A newer minimum (hard)
                // version replaces this activity with the alert screen; otherwise a newer server
                // (soft) version only offers an optional update dialog.
                if (serverMinVer.compareTo(localVersion) == 1) {
                    startActivity(Intent(this@MainActivity, VersionAlertActivity::class.java).apply {
                        putExtra("url", ver.url)
                    })
                    // Finishing removes this activity, so leaving the alert screen does not return
                    // here.
                    finish()
                } else
                    if (serverVer.compareTo(localVersion) == 1) {
                        AlertDialog.Builder(this@MainActivity).setTitle(getString(R.string.update))
                            .setMessage(
                                getString(R.string.there_are_new_ver)
                            )
                            .setPositiveButton(getString(R.string.update)) { dialog, _ ->
                                val intent = Intent(Intent.ACTION_VIEW)
                                // The update button hands the server-supplied URL to whatever app
                                // handles ACTION_VIEW.
                                intent.data = Uri.parse(ver.url)
                                this@MainActivity.startActivity(intent)
                                dialog.dismiss()
                            }
                            .setNegativeButton(getString(R.string.cancel), DismissClickListener)
                            .create()
                            .show()
                    }
            }
        }
    }


    /**
     * Navigates to the given destination if the navigation graph contains it.
     */
    fun navigateTo(destinationId: Int) {
        // Requires the layout from onCreate to be set, since the navigation host fragment is
        // looked up in it.
        val navController = supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.findNavController()
        // Ids that are not in the graph are ignored rather than causing a navigation error.
        if (navController.graph?.findNode(destinationId) != null) {
            navController.navigate(destinationId)
        }
    }

    fun onFlagChanged(changed: Boolean) {
    }
}
