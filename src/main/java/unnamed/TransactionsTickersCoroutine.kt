/*
 * Fetches all tickers into tickers, clearing it to null when the request fails.
 */
package unnamed

import com.drarotix.lib.api.main.ApiRouter

suspend fun TransactionsViewModel.loadTickers() {
    val deferred = api
        .getTickers(ApiRouter.Route.TICKERS_ALL.path)
    try {
        tickers.value = deferred
            .await()
    } catch (t: Throwable) {
        t.printStackTrace()
        tickers.value = null
    }
}
