/*
 * Fetches token info for one fixed hash and publishes the first result to the view model's
 * mutableTokenInfo on the main thread, or null if the call fails.
 */
package unnamed

import com.drarotix.lib.api.main.ApiRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FirstTokenInfoRequest(
    private val viewModel: TokenMintBurnViewModel
) {

    suspend fun run() {
        val request = viewModel.apiCalls
            .getTokenInfo(ApiRouter.Route.TOKEN_INFO.path,
                "0000000000000000000000000000000000000000000000000000000000000001")
        try {
            val response = request.await()
            withContext(Dispatchers.Main) {
                // first() throws on an empty response, which the catch turns into a null value.
                viewModel.mutableTokenInfo.value = response.first()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                viewModel.mutableTokenInfo.value = null
            }
        }
    }
}
