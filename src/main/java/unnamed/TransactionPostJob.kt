/*
 * Sends a batch of transaction requests and, on success, adds a pending local entry and navigates
 * to the transactions tab. TransactionPostJob wraps postTransaction so it can be launched as a
 * coroutine body. On failure, the stored response is set to null and the given text view shows
 * "Error".
 */
package unnamed

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import com.drarotix.app.data.response.TransactionResult
import com.drarotix.bit.R
import com.drarotix.lib.api.Transaction
import com.drarotix.lib.api.TransactionItem
import com.drarotix.lib.api.main.ApiRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.math.BigInteger
import java.util.Date

/** The post as the coroutine body that ConfirmClickListener launches. */
class TransactionPostJob(
    private val viewModel: TransactionViewModel,
    private val listRequest: List<Transaction.Request>,
    private val errorTextView: AppCompatTextView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = postTransaction(viewModel, listRequest, errorTextView)
}

/** The node's result for the first transaction of a post (an empty one when it lists none). */
fun summarize(results: List<TransactionResult>): TransactionResult = results.firstOrNull() ?: TransactionResult()

suspend fun postTransaction(viewModel: TransactionViewModel, listRequest: List<Transaction.Request>, errorTextView: AppCompatTextView) {
    val request = viewModel.apiCalls.sendTransaction(ApiRouter.Route.TRANSACTION.path, listRequest)
    try {
        val response = request.await()

        // The local entry is built only from the first request and the first result. listRequest
        // must therefore be non-empty, or the index throws and the error path runs. The timestamp
        // is in whole seconds, for example 12345678 ms becomes 12345.
        val transactionItem = TransactionItem(
            0,
            summarize(response.results).hash,
            BigInteger(
                    (Date().time / 1000).toString()
            ),
            "pending",
            BigDecimal(listRequest[0].amount()),
            "",
            0,
            listRequest[0].receiver(),
            0,
            BigDecimal(0),
            BigDecimal(0),
            ""
        )
        // The entry is added with status "pending" before the response is stored and navigation
        // happens.
        viewModel.transactionItems.add(
                transactionItem
        )

        val result = if (response.results.isNotEmpty()) {
            summarize(response.results).status.toString()
        } else {
            "Ok"
        }
        viewModel.transactionResponse.setValue(response)

        // Navigation has to run on the main thread. errorTextView is used here only to find the
        // NavController.
        withContext(Dispatchers.Main) {
            val bundle = bundleOf("tabId" to 2)
            Navigation.findNavController(errorTextView).navigate(R.id.action_sendConfirmFragment_to_transactionsFragment, bundle)
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        // Setting null, rather than leaving the old value, marks that this post failed.
        viewModel.transactionResponse.setValue(null)
        withContext(Dispatchers.Main) {
            errorTextView.text = "Error"
        }
    }
}
