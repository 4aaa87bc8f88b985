/*
 * Loads the referrer stake and posts it to mutableReferrerStake on the main dispatcher; on failure
 * it posts BigDecimal.ZERO and then logs the error.
 */
package unnamed

import com.drarotix.lib.api.main.ApiRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.math.BigDecimal

internal suspend fun MainViewModel.getReferrerStake() {
    val request = apiCalls.getReferrerStake(ApiRouter.Route.REFERRER_STAKE.path)
    try {
        val response = request.await()
        withContext(Dispatchers.Main) {
            mutableReferrerStake.post(response.stake())
        }
    } catch (t: Throwable) {
        withContext(Dispatchers.Main) {
            mutableReferrerStake.post(BigDecimal.ZERO)
        }
        t.printStackTrace()
    }
}
