package unnamed

import android.content.Context
import android.text.TextUtils
import com.drarotix.lib.api.main.Api
import com.drarotix.lib.api.main.ApiRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SmartStakingViewModel(
    context: Context,
    api: Api,
    detailedBalanceRepo: DetailedBalanceRepository,
    tokensBalanceRepo: TokensBalanceRepository,
    @JvmField val stakeProvidersRepo: StakeProviderSource,
    @JvmField val validatorsRepo: ValidatorsRepository,
    @JvmField val posNamesRepo: PosNamesRepository,
    priceRepo: PriceRepository,
) : BaseViewModel(context, api, detailedBalanceRepo, tokensBalanceRepo, priceRepo) {
    @JvmField var selectedTab = 0

    // The validators' observer reads the providers, so the validators are set once they are in.
    private var providersJob: Job? = null

    fun loadStakeProvidersData() {
        CoroutineScope(Dispatchers.IO).launch {
            loadPosNames(this@SmartStakingViewModel)
        }
        providersJob = CoroutineScope(Dispatchers.IO).launch {
            val request = api.getPosContracts(ApiRouter.Route.POS_LIST_ALL.path)
            try {
                val response = request.await()
                stakeProvidersRepo.setProviders(response.items)
            } catch (e: Throwable) {
                e.printStackTrace()
                stakeProvidersRepo.setProviders(emptyList())
            }
        }
    }

    fun loadValidators() {
        val providers = providersJob
        CoroutineScope(Dispatchers.IO).launch {
            val route = ApiRouter.Route.DELEGATED_LIST.path
            var owner = ""
            val applicationContext = context.applicationContext
            val sharedPreferences = applicationContext.getSharedPreferences("EnqPrefs", Context.MODE_PRIVATE)
            val ownerDecrypted = sharedPreferences.getString("public_key", null)
            // The stored key is decrypted first; on failure no owner is asked for and the list is
            // empty
            try {
                if (!TextUtils.isEmpty(ownerDecrypted)) {
                    owner = AddressCrypto.decrypt(applicationContext, ownerDecrypted!!)
                }
            } catch (e: CryptoException) {
                e.printStackTrace()
                validatorsRepo.setValidators(emptyList())
                return@launch
            }
            val request = api.getDelegatedValidators(route, owner)
            providers?.join()
            try {
                val delegatedValidators = request.await()
                validatorsRepo.setValidators(delegatedValidators)
            } catch (e: Throwable) {
                e.printStackTrace()
                validatorsRepo.setValidators(emptyList())
            }
        }
    }
}
