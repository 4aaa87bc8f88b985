/*
 * Requests the total active stake and publishes the awaited result to totalActiveStake on the main
 * dispatcher.
 */
package unnamed

import com.drarotix.lib.api.TotalActiveStake
import com.drarotix.lib.api.main.ApiRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.math.BigDecimal

suspend fun NetworkStatisticsViewModel.loadTotalActiveStake() {
    val deferred = api
        .getTotalActiveStake(ApiRouter.Route.POS_TOTAL_ACTIVE_STAKE.path)
    try {
        val totalActiveStakeAmount = deferred
            .await()
        withContext(Dispatchers.Main) {
            totalActiveStake.value = totalActiveStakeAmount
        }
    } catch (t: Throwable) {
        t.printStackTrace()
        // Any failure, cancellation included, replaces the previous value with a zero stake.
        withContext(Dispatchers.Main) {
            totalActiveStake.value = TotalActiveStake(BigDecimal.ZERO)
        }
    }
}
