package unnamed

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import com.facebook.device.yearclass.YearClass
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Reports the device's year class, screen and OS as user properties; run on its own thread,
 * since YearClass reads files of /proc and /sys.
 */
class AnalyticsCollector(private val context: Context, private val analytics: FirebaseAnalytics) : Runnable {

    override fun run() {
        analytics.setUserProperty("Device_yearClass", YearClass.get(context).toString())
        val metrics: DisplayMetrics = context.resources.displayMetrics
        analytics.setUserProperty("Screen_size", "${metrics.widthPixels}x${metrics.heightPixels}")
        analytics.setUserProperty("Screen_density", metrics.densityDpi.toString())
        analytics.setUserProperty("OS_sdk", Build.VERSION.SDK_INT.toString())
    }
}
