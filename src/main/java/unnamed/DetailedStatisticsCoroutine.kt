package unnamed

import com.drarotix.lib.api.main.ApiRouter
import kotlinx.coroutines.CoroutineScope

/** The block BalanceDetailedFragment launches: DetailedStatisticsCoroutine() of its view model. */
class DetailedStatisticsCoroutine(private val viewModel: BalanceViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.DetailedStatisticsCoroutine()
}

suspend fun BalanceViewModel.DetailedStatisticsCoroutine() {
    val deferred = api
        .getStatistics(ApiRouter.Route.STATS.path)
    try {
        val stats = deferred
            .await()
        statistics.value = stats
    } catch (t: Throwable) {
        // Failures only log, so the previous statistics value stays.
        t.printStackTrace()
    }
}
