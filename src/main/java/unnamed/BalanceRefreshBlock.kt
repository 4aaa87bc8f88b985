package unnamed

import kotlinx.coroutines.CoroutineScope

/** The block EnqBalanceFragment launches: loadDetailedBalance() of its view model. */
class BalanceRefreshBlock(private val viewModel: BaseViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadDetailedBalance()
}
