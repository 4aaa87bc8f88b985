package unnamed

import kotlinx.coroutines.CoroutineScope

/** The block NetworkStatisticsFragment launches: the block height (BLOCKS) and the total active PoS stake. */
class StatisticsLoadJob(private val viewModel: NetworkStatisticsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The loads run in order: the stake load starts only after the blocks load returns.
        viewModel.loadBlocksAmount()
        viewModel.loadTotalActiveStake()
    }
}
