/*
 * Fetches all tickers and stores them in the view model's tickers value.
 */
package unnamed

import com.drarotix.lib.api.main.ApiRouter

class TickersLoader(
        private val viewModel: RewardsViewModel
) {
    suspend fun load() {
        // This call sits outside the try, so an exception here reaches the caller.
        val request = viewModel.api.getTickers(ApiRouter.Route.TICKERS_ALL.path)
        try {
            request.await().apply {
                viewModel.tickers.value = this
            }
        }
        catch (e: Throwable){
            e.printStackTrace()
            // a failed request clears the tickers
            viewModel.tickers.value = null
        }
    }
}
