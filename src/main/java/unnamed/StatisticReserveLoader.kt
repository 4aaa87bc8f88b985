/*
 * Fetches statistics from a fixed endpoint through the view model's API calls and stores them with
 * the repository's saveStatistics. Both entry points, with or without a scope, run the same body,
 * and a failed request is only printed.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class StatisticReserveLoader(private val viewModel: NetworkStatisticsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()


    suspend operator fun invoke() {
        val request = viewModel.apiCalls.getStatistics("https://api.example/api/v1/stats")
        try {
            val statistics =
                request.await()
            // failures while storing the reserve statistics are ignored
            try {
                viewModel.repo.saveStatistics(statistics)
            } catch (e: Exception) {
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
