package unnamed

import com.drarotix.lib.api.main.ApiRouter

suspend fun DetailedBalanceViewModel.DetailedStatisticsCoroutine() {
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
