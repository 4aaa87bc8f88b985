package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The block HomeFragment launches: loadTokensInfo() of its view model. */
class HomeTokensInfoCoroutine(private val viewModel: StatisticsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadTokensInfo()
}

suspend fun StatisticsViewModel.loadTokensInfo() {
    // Request is created before the try, so errors from the call itself are not caught.
    val deferred = api.getTokensInfo("https://info.example/token-info-storage.json")
    try {
        val infoWrappers = deferred.await()

        // For every held token with a matching info entry, load its details separately
        tokensBalanceRepo.getBalances().forEach { tokenBalance ->
            val infoWrapper = infoWrappers.firstOrNull { it.token == tokenBalance.token }
            if (infoWrapper != null) {
                // Each matching token gets its own detached IO coroutine, so this function returns
                // before the detail loads finish and their failures are not caught here.
                CoroutineScope(Dispatchers.IO).launch {
                    TokenPriceCoroutine(this@loadTokensInfo, infoWrapper.coingeckoId, tokenBalance.token).fetch()
                }
            }
        }
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}
