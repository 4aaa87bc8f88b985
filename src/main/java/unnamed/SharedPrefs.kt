package unnamed

import android.content.Context
import android.view.View

/** Reads a plain setting (see Prefs). */
fun getSP(key: String, defaultValue: String?): String? = Prefs.getString(key, defaultValue)

/** Writes a plain setting (see Prefs). */
fun putSP(key: String, value: String) = Prefs.putString(key, value)

/** Writes a value as it is into the key store "EnqPrefs" (see TokenStore). */
fun saveInSP(context: Context, key: String, value: String) =
    context.getSharedPreferences("EnqPrefs", Context.MODE_PRIVATE).edit().putString(key, value).apply()

/**
 * The default is visible. GONE rather than INVISIBLE means a hidden view takes no layout space.
 */
fun View.visibleOrGone(visible: Boolean = true) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
