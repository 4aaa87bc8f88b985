/*
 * Fetches all tickers into the view model's ticker repository, or publishes null on failure.
 */
package unnamed

import com.drarotix.lib.api.main.ApiRouter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class TickersFetcher(private val viewModel: TickerViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; the function type lets an instance serve directly as a launch block.
     */
    override suspend fun invoke(scope: CoroutineScope) = fetch()

    suspend fun fetch() {
        val request = viewModel.apiCalls.getTickers(ApiRouter.Route.TICKERS_ALL.path)
        try {
            val data = request.await()
            viewModel.tickerRepo.update(data)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
            viewModel.tickerRepo.update(null)
        }
    }
}
