/*
 * Loads statistics and posts them to mutableStatistics on the main dispatcher; on failure it only
 * logs, so observers keep the previous value.
 */
package unnamed

import com.drarotix.lib.api.main.ApiRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TransferViewModel.getStatistic() {
    val request = apiCalls.getStatistics(ApiRouter.Route.STATS.path)
    try {
        val result = request.await()
        withContext(Dispatchers.Main) {
            mutableStatistics.post(result)
        }
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}
