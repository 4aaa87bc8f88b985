/*
 * Refreshes statistics and, while the view model is active, re-registers a new callback after the
 * refresh interval.
 */
package unnamed

import kotlinx.coroutines.delay

class UpdateDataCallback(val viewModel: MainViewModel) : UpdateListener {

    override suspend fun onUpdate() {
        viewModel.getStatistic()
        // Returning without registering a new callback is what stops the repeating cycle.
        if(!viewModel.active) return
        delay(viewModel.refreshIntervalMs)
        viewModel.addListener(UpdateDataCallback(viewModel))
    }
}
