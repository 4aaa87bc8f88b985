/*
 * Fetches the USD price of coinId and stores it under tokenId in the price repository, storing a
 * fallback CoingeckoUSD on any failure.
 */
package unnamed

import com.drarotix.lib.api.CoingeckoUSD

class TokenPriceFetcher(
    private val viewModel: MainViewModel,
    private val coinId: String,
    private val tokenId: String
) {
    suspend fun fetch() {
        val request = viewModel.apiCalls
            .getSimplePrice("https://api.coingecko.com/api/v3/simple/price", coinId, "usd")
        try {
            val response = request.await()
            // A response without coinId throws here and takes the fallback path.
            val data = response[coinId]!!
            viewModel.priceRepository.setPrice(tokenId, data)
        } catch (e: Throwable) {
            e.printStackTrace()
            viewModel.priceRepository.setPrice(tokenId, CoingeckoUSD(""))
        }
    }
}
