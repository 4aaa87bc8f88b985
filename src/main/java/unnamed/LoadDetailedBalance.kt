/*
 * Fetches the detailed balance for the stored key and saves it, then passes the result of
 * getBalance() to MathUtils; any failure is logged and clears the saved value.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.drarotix.lib.api.main.ApiRouter

suspend fun BaseViewModel.loadDetailedBalance() {

    // A missing, empty or undecryptable stored key is sent as an empty string instead of stopping
    // the call.
    val request = api.fetchDetailedBalance(ApiRouter.Route.DETAILED_BALANCE.path, context.applicationContext.getSharedPreferences("EnqPrefs", Context.MODE_PRIVATE).getString("public_key", null).let {
        if (!TextUtils.isEmpty(it)) {
            try {
                AddressCrypto.decrypt(context.applicationContext, it!!)
            } catch (e: CryptoException) {
                ""
            }
        } else {
            ""
        }
    })

    runCatching {

        detailedBalance.detailedBalance = request.await()

        MathUtils.INSTANCE.setBalance(getBalance())

    }.onFailure {
        it.printStackTrace()
        detailedBalance.detailedBalance = null
    }
}
