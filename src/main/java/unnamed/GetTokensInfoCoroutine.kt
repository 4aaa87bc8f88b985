/*
 * Loads the token-info list once, matches each stored token balance to its entry by hash, and
 * starts a separate price fetch for each match. The fetches run in new IO scopes that are not tied
 * to the caller, so invoke returns without waiting for them.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GetTokensInfoCoroutine(private val transferViewModel: TransferViewModel) {

    suspend operator fun invoke() {
        val tokensInfoRequest = transferViewModel.apiCalls.getTokensInfo("https://tokens.example/info/token-info-storage.json")
        try {
            val tokensInfo = tokensInfoRequest.await()

            // Для каждого баланса ищем описание токена с тем же хэшем и запрашиваем его цену
            for (tokenBalance in transferViewModel.tokensBalanceRepository.getTokenBalances()) {
                // On duplicate hashes, the first entry wins. Balances with no matching entry get
                // no price request.
                val tokenInfo = tokensInfo.firstOrNull { it.token == tokenBalance.tokenHash }
                if (tokenInfo != null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        FetchTokenPriceCoroutine(transferViewModel, tokenInfo.coingeckoId, tokenBalance.tokenHash)()
                    }
                }
            }

        } catch (throwable: Throwable) {
            // If awaiting the list fails, the error is only printed and no price fetch is started.
            throwable.printStackTrace()
        }
    }

}
