/*
 * Fetches the token info list and, for each held token balance with a matching entry, starts a
 * separate IO coroutine that fetches and stores its price. match returns without waiting for those
 * coroutines, and a failed info request is only logged.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TokenInfoMatcher(private val viewModel: MainViewModel) {
    suspend fun match() {
        val request = viewModel.apiCalls.getTokensInfo("https://info.wallet.example/token-info-storage.json")
        try {
            val response = request.await()
            val tokenBalances = viewModel.tokensBalanceRepo.getBalances()
            for (tokenBalance in tokenBalances) {
                // The first match wins; balances with no entry get no price fetch.
                val found = response.firstOrNull { it.token == tokenBalance.token }
                if (found != null) {
                    val coinId = found.coingeckoId
                    CoroutineScope(Dispatchers.IO).launch {
                        TokenPriceFetcher(viewModel, coinId, tokenBalance.token).fetch()
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
