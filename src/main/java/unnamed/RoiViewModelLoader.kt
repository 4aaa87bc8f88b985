package unnamed

import com.drarotix.lib.api.main.ApiRouter
import kotlinx.coroutines.CoroutineScope

/** The block RoiFragment launches: loads the ROI steps (ROI) into roiData; a failure is only printed. */
class RoiViewModelLoader(private val viewModel: RoiViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The request is built outside try, so an error there reaches the launching scope.
        val request = viewModel.api.getRoi(ApiRouter.Route.ROI.path)
        try {
            // postValue is used because this block may run off the main thread.
            viewModel.roiData.postValue(request.await())
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
