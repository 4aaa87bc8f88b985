/*
 * Hosts the app's main screen: it chooses a UI language before the context is attached, connects a
 * bottom navigation bar to the navigation host fragment, and, depending on the build type, either
 * records dynamic-link attribution or compares the installed version with server-supplied
 * versions. onCreate also copies a stored token into preferences when no public key exists yet. It
 * then reports memory, storage, root indicators and CPU details as analytics user properties and
 * starts AnalyticsCollector on its own thread. The selected tab survives recreation under
 * "state_tab_id", and versionDialog lets checkVersion build at most one soft-update dialog per
 * activity instance.
 */
package com.drarotix.app.vvm.host

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.drarotix.app.vvm.version_alert.VersionAlertActivity
import com.drarotix.bit.BuildConfig
import com.drarotix.bit.R
import com.facebook.device.yearclass.DeviceInfo
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.scottyab.rootbeer.RootBeer
import java.io.BufferedReader
import java.io.FileReader
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.AnalyticsCollector
import unnamed.BaseActivity
import unnamed.LocaleHelper
import unnamed.SemanticVersion
import unnamed.SizeFormatter
import unnamed.TokenStore
import unnamed.VersionChecker
import unnamed.getSP
import unnamed.putSP
import unnamed.saveInSP
import unnamed.visibleOrGone

/**
 * Silences warnings for the deprecated calls used below, such as Resources.updateConfiguration and
 * Environment.getExternalStorageDirectory.
 */
@Suppress("DEPRECATION")
class MainActivity : BaseActivity() {

    /**
     * inject gives a Lazy, so the VersionChecker is resolved only when checkVersion first reads
     * versionChecker.value on the IO dispatcher.
     */
    private val versionChecker = inject<VersionChecker>()

    @JvmField
    var versionDialog: AlertDialog? = null

    override fun attachBaseContext(base: Context) {
        val languageCodes = base.resources.getStringArray(R.array.language_code)
        // A stored "language_key" wins. When it is empty, the device language is used if
        // R.array.language_code lists it, otherwise "en"; for example, a device in a language
        // missing from the array gets "en".
        val lang = if (getSP("language_key", "") == "")
            if (Locale.getDefault().language in languageCodes) Locale.getDefault().language
            else "en"
        else getSP("language_key", "")!!
        // The locale is applied to base before super.attachBaseContext, because the activity's
        // resources come from whichever context is attached here.
        LocaleHelper.onAttach(base, lang)
        val locale = Locale(lang)
        // This changes the process-wide default, so later Locale.getDefault() calls, including the
        // language check in onCreate and the lowercase calls in the cpuinfo parsing, see lang
        // rather than the device language.
        Locale.setDefault(locale)
        val config = base.resources.configuration
        // On API 24 and above, a new configuration context is attached and the return skips the
        // in-place update below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale)
            val context = base.createConfigurationContext(config)
            super.attachBaseContext(context)
            return
        }
        // On older APIs, base's resources are updated in place and then base itself is attached
        // unchanged.
        base.resources.apply {
            val displayMetrics = this.displayMetrics
            val configuration = this.configuration
            configuration.apply {
                setLocale(locale)
            }
            this.updateConfiguration(configuration, displayMetrics)
        }.run {
            super.attachBaseContext(base)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val languageCodes = resources.getStringArray(R.array.language_code)
        // This repeats the resolution from attachBaseContext so LocaleHelper also receives the
        // activity. Because Locale.setDefault already ran, the device-language branch now sees
        // lang.
        val lang = if (getSP("language_key", "") == "")
            if (Locale.getDefault().language in languageCodes) Locale.getDefault().language
            else "en"
        else getSP("language_key", "")!!
        LocaleHelper.onAttach(this, lang)

        setContentView(R.layout.activity_main)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // "wallet" builds read dynamic links here and again in onStart; every other build type
        // runs checkVersion instead.
        if (BuildConfig.TYPE == "wallet")
            handleDynamicLink()

        val bottomNavView: BottomNavigationView = findViewById(R.id.bottomNavView)
        bottomNavView.apply {
            visibleOrGone()
        }
        // A null tint list keeps each icon's own colours instead of the bar's tint.
        bottomNavView.itemIconTintList = null
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.navHostFragment) as NavHostFragment
        val navController = navHostFragment.navController
        // Tab taps navigate through navController, so the menu item ids select the matching
        // destinations.
        bottomNavView.setupWithNavController(navController)

        // This runs only while TokenStore reports a token but an empty public key. The token is
        // saved as "public_key" and the value TokenStore.getRef derives from it as
        // "public_ref_key".
        if (TokenStore.getToken(applicationContext).isNotEmpty() && TokenStore.getPublicKey(applicationContext).isEmpty()) {
            val publicKey = TokenStore.getToken(applicationContext)
            saveInSP(applicationContext, "public_key", publicKey)
            saveInSP(applicationContext, "public_ref_key",
                TokenStore.getRef(publicKey)
            )
        }
        if (TokenStore.getReferralPublicKey() == null) putSP("referral_public_key", "")

        if ("wallet" != BuildConfig.TYPE)
            checkVersion()


        val analytics = FirebaseAnalytics.getInstance(applicationContext)

        val activityManager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // availMem and totalMem are in bytes, and 0x100000 is 1,048,576, so the properties are
        // whole MiB; 3,221,225,472 bytes becomes "3072".
        analytics.setUserProperty("RAM_available", (memoryInfo.availMem / 0x100000L).toString())
        analytics.setUserProperty("RAM_total", (memoryInfo.totalMem / 0x100000L).toString())

        // Bytes are block size times block count: 4096-byte blocks with 1,000,000 available give
        // 4,096,000,000 bytes before SizeFormatter formats them.
        val internalStorageAvailable =
            SizeFormatter.format(StatFs(Environment.getDataDirectory().path).blockSizeLong * StatFs(Environment.getDataDirectory().path).availableBlocksLong)
        val internalStorageTotal =
            SizeFormatter.format(StatFs(Environment.getDataDirectory().path).blockSizeLong * StatFs(Environment.getDataDirectory().path).blockCountLong)

        analytics.setUserProperty("IntrnlStorage_available", internalStorageAvailable)
        analytics.setUserProperty("IntrnlStorage_total", internalStorageTotal)

        // Only a MEDIA_MOUNTED external volume is measured; in any other state the literal
        // "unknown" is reported, so both properties are always set.
        val externalStorageAvailable = if(Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED){
            val availableBlocks = StatFs(Environment.getExternalStorageDirectory().path).availableBlocksLong
            val blockSize = StatFs(Environment.getExternalStorageDirectory().path).blockSizeLong
            SizeFormatter.format(availableBlocks * blockSize)
        }
        else "unknown"
        val externalStorageTotal = if(Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED){
            val blockCount = StatFs(Environment.getExternalStorageDirectory().path).blockCountLong
            val blockSize = StatFs(Environment.getExternalStorageDirectory().path).blockSizeLong
            SizeFormatter.format(blockCount * blockSize)
        }
        else "unknown"

        analytics.setUserProperty("ExtrnlStorage_available", externalStorageAvailable)
        analytics.setUserProperty("ExtrnlStorage_total", externalStorageTotal)

        // Root indicators are reported as user properties only
        val rootBeer = RootBeer(applicationContext)

        analytics.setUserProperty("Root_hasManagementApps", rootBeer.detectRootManagementApps().toString())

        analytics.setUserProperty("Root_hasAppsRequiredRoot", rootBeer.detectPotentiallyDangerousApps().toString())

        // The three su checks are OR-ed, so any single positive one reports "true".
        val hasSu = rootBeer.checkForSuBinary() || rootBeer.checkSuExists() || rootBeer.checkForRootNative()
        analytics.setUserProperty("Root_hasSu", (hasSu).toString())

        analytics.setUserProperty("Root_dangerousSystmProps", (rootBeer.checkForDangerousProps()).toString())

        analytics.setUserProperty("Root_WPermissionsChanged", (rootBeer.checkForRWPaths()).toString())

        val buildTags = Build.TAGS

        // Build.TAGS may be null, and null counts as false.
        val kernelTestSignKeys = buildTags != null && buildTags.contains("test-keys")
        analytics.setUserProperty("Root_kernelTestSignKeys", (kernelTestSignKeys).toString())
        val magiskBinary = rootBeer.checkForMagiskBinary()
        analytics.setUserProperty("Root_magiskBinary", (magiskBinary).toString())

        val architecture = System.getProperty("os.arch")
        analytics.setUserProperty("CPU_architecture", architecture)

        analytics.setUserProperty("CPU_numberOfCores", DeviceInfo.getNumberOfCPUCores().toString())
        analytics.setUserProperty("CPU_maxFreqKHz", DeviceInfo.getCPUMaxFreqKHz().toString())

        // Every "key: value" line is split at ':', and lines without one, such as blank
        // separators, are skipped. Only the first two parts are kept. Keys repeat for each
        // processor, so in the HashMap the last occurrence wins.
        val cpuInfoReader = BufferedReader(FileReader("/proc/cpuinfo"))
        val cpuInfo = HashMap<String, String>()
        cpuInfoReader.forEachLine { line ->
            val lineList = line.split(":")
            if (lineList.size > 1) {
                // For "model name\t: ARMv7 Processor rev 4", trim drops the tab, spaces become
                // underscores to give "model_name", which is renamed "cpu_model", and runs of
                // whitespace in its value collapse to single spaces.
                val key = lineList[0].trim().replace(" ", "_")
                val name = if (key == "model_name") "cpu_model" else key
                val rawValue = lineList[1].trim()
                val value = if (name == "cpu_model") rawValue.replace("\\s+".toRegex(), " ")
                            else rawValue

                cpuInfo[name] = value
            }
        }
        cpuInfoReader.close()
        // Every key containing "model", ignoring case, is collected, and min() reports the
        // lexicographically smallest value among them.
        val modelNames = cpuInfo.mapNotNull { (key, value) -> if (key.lowercase(Locale.getDefault()).contains("model")) key to value else null }.toMap()
        if (modelNames.isNotEmpty()) {
            analytics.setUserProperty("CPU_modelName", modelNames.values.min())
        }

        val bogoMipsValues = cpuInfo.mapNotNull { (key, value) ->
            if (key.lowercase(Locale.getDefault()).contains("bogomips")) key to value else null }.toMap()
        // min() compares the BogoMIPS strings lexicographically, not numerically.
        if (bogoMipsValues.isNotEmpty()) {
            analytics.setUserProperty("CPU_bogoMIPS", bogoMipsValues.values.min())
        }

        val collector = AnalyticsCollector(applicationContext, analytics)
        // The collector runs on a plain Thread, not in lifecycleScope, so it is not tied to the
        // activity's lifecycle.
        val thread = Thread(collector)
        thread.start()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getInt yields 0 when the key is missing. Setting selectedItemId acts like a tap, so the
        // navigation set up in onCreate moves to that tab.
        val selectedItemId = savedInstanceState.getInt("state_tab_id")
        findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = selectedItemId
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val selectedItemId = findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId
        outState.putInt("state_tab_id", selectedItemId)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // onStart also runs on a fresh launch, so the link is read twice then. Both reads use the
        // same intent, so the preference writes repeat the same values.
        if ("wallet" == BuildConfig.TYPE) {
            handleDynamicLink()
        }
    }

    private fun checkVersion() {
        // Once a dialog exists, this returns at once, so no further check is made.
        if (versionDialog != null) return
        // The version lookup and the package lookup run on IO; each UI step switches to Main
        // through a child launch.
        lifecycleScope.launch(Dispatchers.IO) {
            val version = versionChecker.value.version()
            var url: String? = null
            // All three server fields must be non-null; otherwise, including a null result,
            // nothing is shown.
            if (version?.hardVersion != null && version.softVersion != null && version.url != null) {
                // The installed version is the one the server values are compared against.
                val actualVersion = SemanticVersion.parse(packageManager.getPackageInfo(packageName, 0).versionName!!)
                val hardVersion = SemanticVersion.parse(version.hardVersion!!)
                val softVersion = SemanticVersion.parse(version.softVersion!!)
                url = version.url

                // A newer hard version forces the update, a newer soft version only offers it
                when {
                    // The when tests the hard version first, so the soft dialog is considered only
                    // if the update is not forced. finish() removes this screen, leaving
                    // VersionAlertActivity as the only way forward.
                    hardVersion.compareTo(actualVersion) == 1 -> {
                        launch(Dispatchers.Main) {
                            startActivity(Intent(this@MainActivity, VersionAlertActivity::class.java).apply { putExtra("url", url) })
                            finish()
                        }
                    }
                    softVersion.compareTo(actualVersion) == 1 -> {
                        launch(Dispatchers.Main) {
                            // This is checked again on Main, where the field is written, so two
                            // queued launches still produce one dialog.
                            if (versionDialog == null) {
                                versionDialog = AlertDialog.Builder(this@MainActivity)
                                    .setTitle(getString(R.string.update))
                                    .setMessage(getString(R.string.there_are_new_ver))
                                    .setPositiveButton(getString(R.string.update))
                                    { _, _ ->
                                        startActivity(Intent(this@MainActivity, VersionAlertActivity::class.java).apply { putExtra("url", url) })
                                        // Update moves on to VersionAlertActivity, while cancel
                                        // only closes the dialog.
                                        finish()
                                    }
                                    .setNegativeButton(getString(R.string.cancel))
                                    { _, _ ->
                                    }.create()
                                // The field stays non-null after the dialog is dismissed, so the
                                // guard at the top of checkVersion keeps holding.
                                versionDialog?.show()
                            }
                        }
                    }
                }

            }
        }
    }

    private fun handleDynamicLink(){
        // The listeners are bound to this activity and are removed when it stops. With no link,
        // pendingDynamicLinkData is null, every query parameter below is null, and nothing is
        // written.
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                val deepLink: Uri? = pendingDynamicLinkData?.link
                // Each parameter is stored only when present, so an absent parameter leaves any
                // previously stored value in place.
                val source = deepLink?.getQueryParameter("source")
                source?.let{
                    putSP("deeplink_attribute_source", it)
                }
                val campaign = deepLink?.getQueryParameter("campaign")
                campaign?.let{
                    putSP("deeplink_attribute_campaign", it)
                }
                val content = deepLink?.getQueryParameter("content")
                content?.let{
                    putSP("deeplink_attributes_content", it)
                }
            }
            .addOnFailureListener(this) { }
    }
}
