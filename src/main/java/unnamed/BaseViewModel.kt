package unnamed

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drarotix.app.data.api.DetailedBalance
import com.drarotix.app.data.response.TokenBalance
import com.drarotix.lib.api.main.Api
import com.drarotix.lib.api.main.ApiRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * What every view model of the app shares: the node's API, the wallet's detailed balance and
 * token balances, and the token prices. The loads run in viewModelScope (main thread; the calls
 * themselves are asynchronous).
 */
abstract class BaseViewModel(
    @JvmField val context: Context,
    @JvmField val api: Api,
    @JvmField val detailedBalance: DetailedBalanceRepository,
    @JvmField val tokensBalanceRepo: TokensBalanceRepository,
    @JvmField val priceRepository: PriceRepository
) : ViewModel() {
    val apiCalls: Api
        get() = api
    val client: Api
        get() = api
    val tokensBalanceRepository: TokensBalanceRepository
        get() = tokensBalanceRepo

    /** The token balances as a LiveData (the repository is one). */
    val liveData: LiveData<*>
        get() = tokensBalanceRepo as LiveData<*>

    /** Observes the token balances and loads them (BALANCE_ALL) for the stored public key. */
    fun observe(owner: LifecycleOwner, observer: Observer<List<TokenBalance>>) {
        tokensBalanceRepo.observeBalances(owner, observer)
        viewModelScope.launch {
            val request = api.getBalances(ApiRouter.Route.BALANCE_ALL.path, TokenStore.getPublicKey(context))
            try {
                tokensBalanceRepo.setBalances(request.await())
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /** Observes the detailed balance and loads it (DETAILED_BALANCE, loadDetailedBalance). */
    fun observeBalance(owner: LifecycleOwner, observer: Observer<in DetailedBalance?>) {
        detailedBalance.observe(owner, observer)
        viewModelScope.launch { loadDetailedBalance() }
    }

    /** The available BIT balance in raw units, or "..." while none is known. */
    open fun getBalance(): String = detailedBalance.detailedBalance?.amount?.toPlainString() ?: "..."

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)
}
