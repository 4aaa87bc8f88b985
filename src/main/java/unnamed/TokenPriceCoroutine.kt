/*
 * Fetches one coin's USD price from CoinGecko and stores it in the view model's price repository
 * under the given symbol, storing an empty price instead whenever awaiting or reading the response
 * fails.
 */
package unnamed

import com.drarotix.lib.api.CoingeckoUSD
import com.drarotix.lib.api.main.ApiRequestException

class TokenPriceCoroutine(private val viewModel: StatisticsViewModel,
                          private val coinId: String,
                          private val symbol: String) {

    suspend fun fetch() {
        val request = viewModel.apiCalls.getSimplePrice(
                "https://api.coingecko.com/api/v3/simple/price", coinId, "usd")
        try {
            val response = request.await()
            // If the response lacks the coinId key, the !! throws, which the Throwable branch
            // catches and turns into an empty price.
            viewModel.priceRepository.updatePrice(symbol, response[coinId]!!)
        } catch (e: ApiRequestException) {
            // On failure an empty price is published
            e.printStackTrace()
            viewModel.priceRepository.updatePrice(symbol, CoingeckoUSD(""))
        } catch (e: Throwable) {
            e.printStackTrace()
            viewModel.priceRepository.updatePrice(symbol, CoingeckoUSD(""))
        }
    }
}
