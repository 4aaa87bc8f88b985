/*
 * Sends a list of transaction requests through the view model's API and writes the outcome into
 * the view model's status fields. The class is itself a suspend function of a CoroutineScope, so
 * it can be passed wherever such a block is expected, and invoking it just calls run.
 */
package unnamed

import com.drarotix.lib.api.TransactionCompat
import com.drarotix.lib.api.main.ApiRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ManageTokenRequest(
    private val viewModel: TokenMintBurnViewModel,
    private val requests: List<TransactionCompat.Request>,
    private val onComplete: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val request = viewModel.apiCalls
            .sendTransaction(ApiRouter.Route.TRANSACTION.path, requests)
        try {
            val response = request.await()
            // With no results, transactionHash and transactionMessage keep their earlier values
            // and only status is changed.
            if(response.results.isEmpty()) {
                viewModel.status = "unknown status"
            } else {
                viewModel.transactionHash = response.hash.toString()
                // Only the first result is read, even when several requests were sent.
                val tx = response.results.first()
                viewModel.status = tx.status.toString()
                viewModel.transactionMessage = tx.message
            }
            // onComplete runs only on success, on the main thread (it navigates); after an error
            // the caller sees only status set to "Error".
            withContext(Dispatchers.Main) {
                onComplete.invoke()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                viewModel.status = "Error"
            }
        }
    }
}
