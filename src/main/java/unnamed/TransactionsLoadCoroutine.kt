/*
 * Loads the account's transactions for the address decoded from the stored public key, stores them
 * and notifies the callback.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.drarotix.lib.api.Transactions
import com.drarotix.lib.api.main.ApiException
import com.drarotix.lib.api.main.ApiRouter
import java.math.BigDecimal

suspend fun TransactionsViewModel.loadTransactions(callback: TransactionsCallback?) {
    // Stored public key, decoded; empty when missing or unreadable
    val applicationContext = context.applicationContext
    val storedKey = applicationContext.getSharedPreferences("EnqPrefs", Context.MODE_PRIVATE)
        .getString("public_key", null)
    // A missing key and a CryptoException both give an empty address, and the request is still
    // sent with it.
    val address = try {
        if (!TextUtils.isEmpty(storedKey)) {
            AddressCrypto.decrypt(applicationContext, storedKey!!)
        } else {
            ""
        }
    } catch (e: CryptoException) {
        ""
    }
    val deferred = api.getTransactions(
        ApiRouter.Route.ACCOUNT_TRANSACTIONS.path,
        address
    )
    try {
        val result = deferred
            .await()
        transactions.value = result
        // The callback runs only after the result has been stored.
        callback?.onLoaded()
    } catch (e: ApiException) {
        e.printStackTrace()
    } catch (t: Throwable) {
        t.printStackTrace()
        transactions.value = Transactions(BigDecimal(0), listOf(), 0, "")
    }
}
