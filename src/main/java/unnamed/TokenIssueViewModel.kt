package unnamed

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drarotix.lib.api.ContractPrice
import com.drarotix.lib.api.TokenInfo
import com.drarotix.lib.api.main.Api
import com.drarotix.lib.api.main.ApiRouter
import com.google.gson.JsonParser
import java.math.BigDecimal
import kotlinx.coroutines.launch

/**
 * The token issue form (vvm/token/issue/TokenIssueFragment): its step, the values entered, the
 * native token's info and the contract prices for the fees, and the submission.
 */
class TokenIssueViewModel(val context: Context, private val api: Api) : ViewModel() {

    /**
     * The form's steps in order; setStep accepts any of them, so nothing enforces the order.
     */
    enum class TokenIssueStep {
        INPUT,
        CONFIRM,
        RESPONSE
    }

    private var currentStep = TokenIssueStep.INPUT
    val step: TokenIssueStep
        get() = currentStep

    fun setStep(step: TokenIssueStep) {
        currentStep = step
    }

    /** 0 non-reissuable, 1 reissuable (the form's default), 2 minable. */
    var tokenType = 1
    /**
     * The fee type of the new token, which is separate from the native token's fee type that
     * transactionFee reads.
     */
    var feeType = FeeType.FLAT
    var tokenName: String? = null
    var ticker: String? = null
    /** The supply in whole tokens. */
    var emission: BigDecimal = BigDecimal.ZERO
    var blockReward: BigDecimal = BigDecimal.ZERO
    var refShare: BigDecimal = BigDecimal.ZERO
    var maxSupply: BigDecimal = BigDecimal.ZERO
    var refStake: BigDecimal = BigDecimal.ZERO
    var minStake: BigDecimal = BigDecimal.ZERO

    private var userFee: BigDecimal = BigDecimal.ZERO
    private var minimumFee: BigDecimal = BigDecimal.ZERO

    /** The new token's fee: whole tokens (flat) or percent * 100. */
    val txFeeForUser: BigDecimal
        get() = userFee

    /** The new token's minimum fee in raw units (percent fee only). */
    val minFee: BigDecimal
        get() = minimumFee

    fun setUserFee(fee: BigDecimal) {
        userFee = fee
    }

    fun setMinFee(fee: BigDecimal) {
        minimumFee = fee
    }

    fun referrerStake(): BigDecimal = refStake

    fun tokenMinStake(): BigDecimal = minStake

    private val mutableTokenInfo = MutableLiveData<TokenInfo>()
    /** The native token, whose fee the transaction pays. */
    val tokenInfo: LiveData<TokenInfo>
        get() = mutableTokenInfo

    private val mutableContractPrice = MutableLiveData<ContractPrice>()
    val contractPrice: LiveData<ContractPrice>
        get() = mutableContractPrice

    /** The create_token contract price in BIT; zero until the prices are loaded. */
    fun issueFee(): BigDecimal =
        contractPrice.value?.createTokenPrice?.let { MathUtils.INSTANCE.scale(it, 10) } ?: BigDecimal.ZERO

    /** The native token's fee in BIT: its flat fee, or its minimum for a percent fee. */
    fun transactionFee(): BigDecimal = tokenInfo.value?.let { info ->
        when (info.feeType) {
            // info.feeType is matched against FeeType's ordinals, so reordering FeeType's
            // constants would misread it.
            FeeType.FLAT.ordinal -> MathUtils.INSTANCE.scale(info.feeValue, 10)
            // For a percent fee only its minimum is shown here; for an unknown type the fee is
            // zero.
            FeeType.PERCENT.ordinal -> MathUtils.INSTANCE.scale(info.feeMin, 10)
            else -> BigDecimal.ZERO
        }
    } ?: BigDecimal.ZERO

    /** Loads the token's info (TOKEN_INFO), then the contract prices; a failure publishes null. */
    fun loadTokenInfo(hash: String) {
        // Each load runs in its own coroutine, and a failure is caught there, so one failing does
        // not stop the other.
        viewModelScope.launch {
            mutableTokenInfo.value = try {
                // An empty answer publishes null, just as a failure does.
                api.getTokenInfo(ApiRouter.Route.TOKEN_INFO.path, hash).await().firstOrNull()
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
        // The price load starts right away without waiting for the info, so the two may finish in
        // either order.
        loadContractPrice()
    }

    fun loadContractPrice() {
        viewModelScope.launch {
            mutableContractPrice.value = try {
                api.fetchContractPrice(ApiRouter.Route.CONTRACT_PRICE.path).await()
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
    }

    /** Posts the transaction (TRANSACTION) and writes the node's answer, or "Error", into textView. */
    fun submitTransaction(json: String, textView: AppCompatTextView, view: View) {
        viewModelScope.launch {
            textView.text = try {
                // A malformed json throws inside the try and shows "Error"; the node receives a
                // list with one element.
                val response = api.sendTransaction(ApiRouter.Route.TRANSACTION.path, listOf(JsonParser.parseString(json))).await()
                "Success: ${response.result}"
            } catch (e: Throwable) {
                e.printStackTrace()
                "Error"
            }
        }
    }
}
