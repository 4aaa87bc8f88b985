package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drarotix.lib.api.ContractPrice
import com.drarotix.lib.api.Statistics
import com.drarotix.lib.api.TokenInfo
import com.drarotix.lib.api.main.Api
import com.drarotix.lib.api.main.ApiRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TokenMintBurnViewModel(
    context: Context,
    api: Api,
    detailedBalanceRepo: DetailedBalanceRepository,
    tokensBalanceRepo: TokensBalanceRepository,
    priceRepo: PriceRepository
) :
    BaseViewModel(context, api, detailedBalanceRepo, tokensBalanceRepo, priceRepo) {

    private var job: Job? = null

    val mutableTokenInfo = MutableLiveData<TokenInfo>()
    @JvmField
    val tokenInfo: LiveData<TokenInfo> = mutableTokenInfo

    var managementToken = Prefs.getString("management_token", "")
    /**
     * Seeded from the stored hash, which is an empty string when nothing has been saved yet.
     */
    @JvmField
    val mutableTokenHash = MutableLiveData(managementToken)

    private val mutableManagedToken = MutableLiveData<TokenInfo>()
    @JvmField
    val managedToken: LiveData<TokenInfo> = mutableManagedToken

    private val mutableStatistics = MutableLiveData<Statistics>()
    val statistics: LiveData<Statistics> = mutableStatistics

    internal suspend fun getStatistic() {
        val request = apiCalls.getStatistics(ApiRouter.Route.STATS.path)
        try {
            val response = request.await()
            // LiveData.value must be set on the main thread, so the result is switched there from
            // the caller's dispatcher.
            withContext(Dispatchers.Main) {
                mutableStatistics.value = response
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @JvmField
    var tokenAddress = ""
    @JvmField
    var tokenAmount = ""
    @JvmField
    var status = ""
    @JvmField
    var transactionHash = ""
    @JvmField
    var transactionMessage = ""
    fun getTokenBalance(): String {
        // Null only if the LiveData was set to null; then a zero balance is shown.
        val hash = mutableTokenHash.value ?: return "0.0"
        return tokensBalanceRepo.getBalanceAmount(hash)
    }

    private val mutableContractPrice = MutableLiveData<ContractPrice>()

    @JvmField
    val contractPrice: LiveData<ContractPrice> = mutableContractPrice

    /** Loads the contract prices (CONTRACT_PRICE) for the mint and burn fees. */
    fun requestContractPrice() = launch {
        try {
            mutableContractPrice.value = apiCalls.fetchContractPrice(ApiRouter.Route.CONTRACT_PRICE.path).await()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun requestTokenInfo() {
        val hash = mutableTokenHash.value ?: return
        // At most one token-info request runs at a time; a call made while one is still active is
        // dropped, not queued.
        job.let { job ->
            if (job == null || !job.isActive) {
                this.job = CoroutineScope(Dispatchers.IO).launch {
                    val request = apiCalls.getTokenInfo(ApiRouter.Route.TOKEN_INFO.path, hash)
                    try {
                        val response = request.await()
                        String.format("Response: %s", response.toString())
                        withContext(Dispatchers.Main) {
                            // An empty response makes first() throw, which lands in the catch
                            // below and clears the managed token.
                            mutableManagedToken.value = response.first()
                            // The hash is saved so that the next time this view model is built,
                            // managementToken starts from the last token loaded.
                            Prefs.putString("management_token", managedToken.value?.hash)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        withContext(Dispatchers.Main) {
                            mutableManagedToken.value = null
                        }
                    } finally {
                        // Clearing the job in finally lets the next call start a fresh request,
                        // whether this one succeeded or failed.
                        this@TokenMintBurnViewModel.job = null
                    }
                }
            }
        }
    }
}
