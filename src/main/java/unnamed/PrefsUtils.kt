package unnamed

import android.content.Context

/**
 * If AddressCrypto.encrypt throws, nothing is stored and the exception reaches the caller.
 */
object PrefsUtils {
    /** Stores the value encrypted in "EnqPrefs" (see AddressCrypto). */
    fun save(context: Context, key: String, value: String) =
        saveInSP(context, key, AddressCrypto.encrypt(context, value))
}
