package unnamed

import android.content.Context
import android.text.TextUtils
import com.drarotix.lib.api.main.Api
import com.drarotix.lib.api.main.ApiRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SmartStakingViewModel(
    context: Context,
    api: Api,
    detailedBalanceRepo: DetailedBalanceRepository,
    tokensBalanceRepo: TokensBalanceRepository,
    val stakeProvidersRepo: StakeProvidersRepository,
    val validatorsRepo: ValidatorsRepository,
    val posNamesRepo: PosNamesRepository,
    priceRepo: PriceRepository,
) : BaseViewModel(context, api, detailedBalanceRepo, tokensBalanceRepo, priceRepo) {
    var label = 0

    fun getAllStakeProvidersData() {
        CoroutineScope(Dispatchers.IO).launch {
            PosNamesLoader(this@SmartStakingViewModel).load()
        }
        CoroutineScope(Dispatchers.IO).launch {
            val request = api.getPosContracts(ApiRouter.Route.POS_LIST_ALL.path)
            try {
                val response = request.await()
                stakeProvidersRepo.update(response.items)
            } catch (e: Throwable) {
                e.printStackTrace()
                stakeProvidersRepo.update(emptyList())
            }
        }
    }

    fun getValidators() {
        CoroutineScope(Dispatchers.IO).launch {
            val route = ApiRouter.Route.DELEGATED_LIST.path
            var owner = ""
            val applicationContext = context.applicationContext
            val sharedPreferences = applicationContext.getSharedPreferences("EnqPrefs", Context.MODE_PRIVATE)
            val ownerDecrypted = sharedPreferences.getString("public_key", null)
            // The stored key is decrypted first; on failure the owner stays empty
            try {
                if (!TextUtils.isEmpty(ownerDecrypted)) {
                    owner = AddressCrypto.decrypt(applicationContext, ownerDecrypted!!)
                }
            } catch (e: DecryptionException) {
            }
            val request = api.getDelegatedValidators(route, owner)
            try {
                val delegatedValidators = request.await()
                validatorsRepo.update(delegatedValidators)
            } catch (e: Throwable) {
                e.printStackTrace()
                validatorsRepo.update(emptyList())
            }
        }
    }
}
