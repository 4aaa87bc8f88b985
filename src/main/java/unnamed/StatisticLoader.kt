package unnamed

import com.drarotix.lib.api.main.ApiRouter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class StatisticLoader(private val viewModel: NetworkStatisticsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()


    /**
     * Any request or parse failure but a cancellation is only printed, and the existing stored statistics are left as
     * they were.
     */
    suspend operator fun invoke() {
        val request = viewModel.apiCalls.getStatistics(ApiRouter.Route.STATS.getUrl())
        try {
            val statistics =
                request.await()
            viewModel.repo.setStatistics(statistics)
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
