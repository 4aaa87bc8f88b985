package unnamed

import com.drarotix.lib.api.main.ApiRouter

class StatisticLoader(private val viewModel: StatisticsViewModel) {

    /**
     * Any request or parse failure is only printed, and the existing stored statistics are left as
     * they were.
     */
    suspend operator fun invoke() {
        val request = viewModel.apiCalls.request(ApiRouter.Route.STATS.getUrl())
        try {
            val statistics =
                request.await()
            viewModel.statisticsStore.setStatistics(statistics)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
