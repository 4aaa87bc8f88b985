/*
 * Loads the undelegated transfers for the wallet stored on the device and publishes them as
 * read-only LiveData. loadTransfers reads a saved public key from private shared preferences and
 * decrypts it into the delegator wallet. It then requests the list on the IO dispatcher and hands
 * either the result or an empty list to the main thread. The validator, stake-provider and name
 * repositories are only exposed as fields, and the rest go to BaseViewModel.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drarotix.lib.api.TransferData
import com.drarotix.lib.api.main.Api
import com.drarotix.lib.api.main.ApiRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TransferBackViewModel(context: Context,
                            api: Api,
                            detailedBalanceRepo: DetailedBalanceRepository,
                            tokensBalanceRepo: TokensBalanceRepository,
                            val stakeProvidersRepo: StakeProviderSource,
                            @JvmField val validatorsRepo: ValidatorsRepository,
                            @JvmField val posNamesRepo: PosNamesRepository,
                            priceRepo: PriceRepository) :
    BaseViewModel(context, api, detailedBalanceRepo, tokensBalanceRepo, priceRepo) {

    private val _transfers = MutableLiveData<List<TransferData>>()
    @JvmField val transfers: LiveData<List<TransferData>> = _transfers

    fun loadTransfers() {
        CoroutineScope(Dispatchers.IO).launch {
            val route = ApiRouter.Route.UNDELEGATED_LIST.getUrl()
            // Stays empty when no key is stored or decryption throws CryptoException, so the
            // request is then sent with an empty wallet.
            var delegatorWallet = ""
            val context = context.applicationContext
            val prefs = context.getSharedPreferences("EnqPrefs", Context.MODE_PRIVATE)
            val publicKey = prefs.getString("public_key", null)
            try {
                if (!TextUtils.isEmpty(publicKey)) {
                    delegatorWallet = AddressCrypto.decrypt(context, publicKey!!)
                }
            } catch (e: CryptoException) {
            }
            val undelegatedList = api.getUndelegatedList(route, delegatorWallet)
            try {
                val transfers = undelegatedList.await()

                // LiveData.value may only be set on the main thread, hence the switch away from
                // IO.
                withContext(Dispatchers.Main) {
                    _transfers.value = transfers
                }

            } catch (t: Throwable) {
                t.printStackTrace()
                // Any failure replaces the previously published list with an empty one, so
                // observers never keep stale transfers.
                withContext(Dispatchers.Main) {
                    _transfers.value = emptyList()
                }
            }
        }
    }
}
