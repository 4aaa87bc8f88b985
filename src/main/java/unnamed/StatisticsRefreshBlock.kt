/*
 * Wraps loadStatistics as a suspending block taking a CoroutineScope, so callers can launch it
 * directly.
 */
package unnamed

import com.drarotix.lib.api.main.ApiRouter
import kotlinx.coroutines.CoroutineScope

/** The block BalanceDetailedFragment and DetailedBalanceFragment launch: loadStatistics() of their view model. */
class StatisticsRefreshBlock(private val viewModel: BalanceViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadStatistics()
}

suspend fun BalanceViewModel.loadStatistics() {
    val deferred = api
        .getStatistics(ApiRouter.Route.STATS.path)
    try {
        val stats = deferred
            .await()
        // Assigned on the caller's dispatcher; on failure statistics keeps its old value and the
        // error is only printed.
        statistics.value = stats
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}
