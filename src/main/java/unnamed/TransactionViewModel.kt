/*
 * Holds the send page's state: recipient, amount, fee and the chosen token hash. Its balance text
 * comes from the token balance repository for that hash. refresh fetches token info on an IO
 * coroutine and publishes the first token, or null on failure, on the main thread through
 * tokenInfo, which tokenInfoLiveData exposes read-only.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drarotix.lib.api.TokenInfo
import com.drarotix.lib.api.main.Api
import com.drarotix.lib.api.main.ApiRouter
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TransactionViewModel(
	context: Context,
	api: Api,
	detailedBalanceRepo: DetailedBalanceRepository,
	tokensBalanceRepo: TokensBalanceRepository,
	private val repo: TransactionRepository,
	val pendingTransactionsRepo: TransactionFeed,
	priceRepo: PriceRepository
) : BaseViewModel(context, api, detailedBalanceRepo, tokensBalanceRepo, priceRepo) {
	@JvmField var recipient: String? = null
	@JvmField var amount: BigDecimal = BigDecimal.ZERO
	@JvmField var fee: BigDecimal = BigDecimal.ZERO
	/**
	 * Starts with a fixed default hash, so balance and token info lookups have a key before any
	 * token is chosen.
	 */
	@JvmField val mutableTransactionTokenHash = MutableLiveData("0000000000000000000000000000000000000000000000000000000000000001")
	val tokenInfo = MutableLiveData<TokenInfo>()
	@JvmField val tokenInfoLiveData: LiveData<TokenInfo> = tokenInfo
	val transactionItems: TransactionFeed
		get() = pendingTransactionsRepo
	val transactionResponse: TransactionRepository
		get() = repo

	/** The send page's balance: the chosen token's (raw units). */
	override fun getBalance(): String = getTokenAmountText()

	/** Loads the chosen token's info, so the page shows its ticker. */
	fun refresh() = requestTokenInfo()

	/**
	 * A null hash or a null lookup result both give "0.0".
	 */
	fun getTokenAmountText() = mutableTransactionTokenHash.value?.let { tokensBalanceRepo.getBalanceAmount(it) } ?: "0.0"

	fun requestTokenInfo() {
		mutableTransactionTokenHash.value?.let { hash ->
			CoroutineScope(Dispatchers.IO).launch {
				val request = api.getTokenInfo(ApiRouter.Route.TOKEN_INFO.path, hash)

				try {
					val response = request.await()
					String.format("Response: %s", response.toString())

					// LiveData.value may only be set on the main thread, hence the switch back to
					// Main.
					withContext(Dispatchers.Main) {
						tokenInfo.value = response.firstToken()
					}
				} catch (e: Throwable) {
					e.printStackTrace()

					withContext(Dispatchers.Main) {
						// A failed request clears earlier token info rather than leaving it shown.
						tokenInfo.value = null
					}
				}
			}
		}
	}
}
