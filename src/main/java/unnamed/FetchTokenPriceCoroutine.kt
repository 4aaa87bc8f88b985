/*
 * Fetches the USD price of one coin and stores it under priceKey; on any failure it logs the error
 * and stores a price with an empty value instead.
 */
package unnamed

import com.drarotix.lib.api.CoingeckoUSD

internal suspend fun TransferViewModel.fetchTokenPrice(coinId: String, priceKey: String) {
    val request = apiCalls.getSimplePrice("https://api.coingecko.com/api/v3/simple/price", coinId, "usd")
    try {

        priceRepository.savePrice(
            priceKey,
            request.await()[coinId]!!
        )
    } catch (t: Throwable) {
        t.printStackTrace()
        priceRepository.savePrice(priceKey, CoingeckoUSD(""))
    }
}
