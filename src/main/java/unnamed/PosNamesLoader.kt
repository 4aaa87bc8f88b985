/*
 * Fetches the POS names into the view model's repo, posting an empty list when the request fails.
 */
package unnamed

import com.drarotix.lib.api.main.ApiRouter

suspend fun loadPosNames(viewModel: SmartStakingViewModel) {
    val request = viewModel.apiCalls.getPosNames(ApiRouter.Route.POS_NAMES.path)
    try {
        val items = request.await()
        viewModel.posNamesRepo.postValue(items)
    } catch (t: Throwable) {
        t.printStackTrace()
        viewModel.posNamesRepo.postValue(listOf())
    }
}
