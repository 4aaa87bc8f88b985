/*
 * Fetches reward transactions for the decrypted stored public key, stores them in the view model's
 * holder and notifies the optional callback.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.drarotix.lib.api.Transactions
import com.drarotix.lib.api.main.ApiRouter
import java.math.BigDecimal
import kotlinx.coroutines.CancellationException

suspend fun RewardsViewModel.transactionsFetchContinuation(callback: TransactionsCallback?) {

    val route = ApiRouter.Route.ACCOUNT_REWARDS.path

    // An absent, empty or undecryptable key is sent as an empty string.
    val async = api.getTransactions(route, context.applicationContext.getSharedPreferences("EnqPrefs", Context.MODE_PRIVATE).getString("public_key", null).let {
        if (!TextUtils.isEmpty(it)) {
            try {
                AddressCrypto.decryptPublicKey(context.applicationContext, it!!)
            } catch (e: CryptoException) {
                ""
            }
        } else {
            ""
        }
    })

    runCatching {

        transactionsHolder.transactions = async.await()
        // The callback runs only after the transactions have been stored, and it is not called on
        // failure.
        callback?.onComplete()

    }.onFailure {
        // A cancellation is passed on and changes nothing.
        if (it is CancellationException) throw it
        // An ApiException is only logged and keeps the previous transactions, while any other
        // failure replaces them with an empty, zero-valued result.
        when {
            it is ApiException -> it.printStackTrace()
            else -> {
                it.printStackTrace()
                transactionsHolder.transactions = Transactions(BigDecimal(0.0), listOf(), 0, "")
            }
        }
    }
}
