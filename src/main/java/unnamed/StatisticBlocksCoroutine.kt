/*
 * Loads the block count and publishes it to blocks on the main dispatcher; on any failure blocks
 * becomes zero.
 */
package unnamed

import com.drarotix.app.data.api.BlocksAmount
import com.drarotix.lib.api.main.ApiRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.math.BigDecimal

suspend fun NetworkStatisticsViewModel.loadBlocksAmount() {
    val deferred = api
        .getBlocksAmount(ApiRouter.Route.BLOCKS.path)
    try {
        val blocksAmount = deferred
            .await()

        withContext(Dispatchers.Main) {
            blocks.value = blocksAmount
        }
    } catch (t: Throwable) {
        // The fallback is also posted on the main dispatcher, like the success path.
        withContext(Dispatchers.Main) {
            blocks.value = BlocksAmount(BigDecimal.ZERO)
        }
        t.printStackTrace()
    }
}
