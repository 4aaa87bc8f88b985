/*
 * Holds the mining screen's network statistics and mining-token details, each kept in a mutable
 * LiveData and exposed read-only. getStatistic suspends on the statistics call and publishes the
 * result on the main thread. requestTokenInfo starts at most one IO job at a time, looks up the
 * hash held in mutableMiningTokenHash and publishes the first TokenInfo returned. It also stores
 * that token's hash under "mining_token", the preference that miningTokenHash reads at
 * construction.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drarotix.lib.api.Statistics
import com.drarotix.lib.api.TokenInfo
import com.drarotix.lib.api.main.Api
import com.drarotix.lib.api.main.ApiRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.math.BigDecimal

class MainViewModel(context: Context,
                    api: Api,
                    detailedBalanceRepo: DetailedBalanceRepository,
                    tokensBalanceRepo: TokensBalanceRepository,
                    priceRepo: PriceRepository) :
    BaseViewModel(context,
                  api,
                  detailedBalanceRepo,
                  tokensBalanceRepo,
                  priceRepo) {
    private val mutableStatistics = MutableLiveData<Statistics>()
    val statistics: LiveData<Statistics> = mutableStatistics

    private val mutableTokenAmount = MutableLiveData<BigDecimal>()
    val tokenAmount: LiveData<BigDecimal> = mutableTokenAmount

    /**
     * Read once, at construction; falls back to the same fixed hash that miningTokenAmount
     * matches, and seeds mutableMiningTokenHash.
     */
    var miningTokenHash: String = Prefs.getString("mining_token",
                                                  "0000000000000000000000000000000000000000000000000000000000000001")
    @JvmField val mutableMiningTokenHash = MutableLiveData<String>(miningTokenHash)

    val mutableTokenInfo = MutableLiveData<TokenInfo>()
    val miningTokenInfo: LiveData<TokenInfo> = mutableTokenInfo

    val miningTokenAmount: BigDecimal
        get() =
            try {
                // A null or non-numeric amount throws NumberFormatException, since a null amount
                // becomes the text "null"; then the fixed hash gives toUnits(25), and any other
                // hash, or no token info, gives zero.
                BigDecimal(miningTokenInfo.value?.amount.toString())
            }
            catch (ignore: NumberFormatException) {
                when (miningTokenInfo.value?.hash) {
                    "0000000000000000000000000000000000000000000000000000000000000001" -> MathUtils.INSTANCE.toUnits(BigDecimal(25.0))

                    else -> BigDecimal.ZERO
                }
            }

    private var active = false
    /**
     * 2 * 60 * 1000 = 120000 ms.
     */
    private var refreshIntervalMs: Long = 2 * 60 * 1000 // 2 min.
    private var tokenInfoJob: Job? = null

    suspend fun getStatistic() {
        try {
            // Any failure is only printed, so the previous statistics value stays published.
            val result = apiCalls.getStatistics(ApiRouter.Route.STATS.path)
                .await()
            // LiveData.value may only be set on the main thread.
            withContext(Dispatchers.Main) {
                mutableStatistics.value = result
            }
        }
        catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    fun requestTokenInfo() {
        // With no hash there is nothing to ask for, and while the last job is still active the
        // call does nothing.
        val miningHash = mutableMiningTokenHash.value ?: return
        tokenInfoJob?.let {
            if (it.isActive)
                return
        }

        tokenInfoJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                val remoteTokenInfoList =
                    apiCalls.getTokenInfo(ApiRouter.Route.TOKEN_INFO.path,
                                          miningHash)
                        .await()

                withContext(Dispatchers.Main) {
                    // An empty list publishes null.
                    mutableTokenInfo.value = remoteTokenInfoList.firstOrNull()
                    // The hash is saved so that the mining service and the next view model start
                    // from the last token loaded (none: the default token).
                    Prefs.putString("mining_token", miningTokenInfo.value?.hash)
                }
            }
            catch (th: Throwable) {
                th.printStackTrace()
                withContext(Dispatchers.Main) {
                    // Clearing the info makes miningTokenAmount return zero.
                    mutableTokenInfo.value = null
                }
            }
            finally {
                // Clearing the job lets the next requestTokenInfo call start a new request.
                tokenInfoJob = null
            }
        }
    }

}
