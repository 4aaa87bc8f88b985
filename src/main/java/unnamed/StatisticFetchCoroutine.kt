/*
 * Requests statistics, awaits them and stores them in the view model on the main dispatcher,
 * printing and swallowing any throwable.
 */
package unnamed

import com.drarotix.lib.api.main.ApiRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * As a suspend function type, an instance can be passed where a suspend block taking a
 * CoroutineScope is expected; the scope argument is ignored.
 */
class StatisticFetchCoroutine(private val viewModel: StatisticsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fetch()

    suspend fun fetch() {
        val statsReq = viewModel.apiCalls
                .getStatistics(ApiRouter.Route.STATS.path)
        try {
            val stats = statsReq.await()
            // Results are delivered on the main thread
            withContext(Dispatchers.Main) {
                viewModel.statistics.value = stats
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
