package unnamed

import android.content.Context
import com.drarotix.app.data.response.Ticker
import com.drarotix.lib.api.Transactions
import com.drarotix.lib.api.main.Api
import kotlinx.coroutines.CoroutineScope

/**
 * The transaction history: the tokens' tickers (TICKERS_ALL), the account's transactions
 * (ACCOUNT_TRANSACTIONS) and the ones this device posted that the node does not list yet.
 */
class TransactionsViewModel(
    context: Context,
    api: Api,
    detailedBalanceRepo: DetailedBalanceRepository,
    tokensBalanceRepo: TokensBalanceRepository,
    priceRepo: PriceRepository,
    @JvmField val pendingTransactions: TransactionFeed
) : BaseViewModel(context, api, detailedBalanceRepo, tokensBalanceRepo, priceRepo) {
    @JvmField val tickers = LiveDataBase<List<Ticker>?>()
    @JvmField val transactions = LiveDataBase<Transactions>()
}

/** Told when the transactions have loaded. */
interface TransactionsCallback {
    fun onLoaded()
}

/**
 * A suspend (CoroutineScope) -> Unit that only runs loadTickers, so it can be passed as a
 * coroutine block.
 */
class TickersLoadJob(private val viewModel: TransactionsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadTickers()
}

/**
 * As TickersLoadJob, for loadTransactions; the callback may be null.
 */
class TransactionsLoadJob(
    private val viewModel: TransactionsViewModel,
    private val callback: TransactionsCallback?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadTransactions(callback)
}
