/*
 * Holds the state for issuing a token. It fetches token info and contract prices through the API
 * on IO coroutines, publishes them as LiveData on the main thread, and derives fees from whatever
 * has arrived. The fee getters return zero until the data is loaded. formIssueTransaction sends a
 * prepared body and writes the outcome into a caller-supplied text view. The code here never
 * changes state, caption, ticker, emission or the fee fields.
 */
package com.drarotix.app.vvm.token_issue

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drarotix.lib.api.ContractPrice
import com.drarotix.lib.api.TokenInfo
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.drarotix.lib.api.main.Api
import com.drarotix.lib.api.main.ApiRouter
import unnamed.MathUtils

class TokenIssueViewModel(val context: Context,
                          val api: Api): ViewModel() {
    var emission: BigDecimal? = null
    var newTokenFeeType: TokenIssue.FeeType = TokenIssue.FeeType.FLAT

    enum class IssueState {
        INPUT,
        CONFIRM,
        RESPONSE
    }
    private val mutableTokenInfo = MutableLiveData<TokenInfo>()
    private val mutableContractPrice = MutableLiveData<ContractPrice>()
    var state = IssueState.INPUT

    /**
     * If this is read before a caller assigns it, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var minFee: BigDecimal

    val tokenInfo: LiveData<TokenInfo>
        get() = mutableTokenInfo

    var txFeeForUser: BigDecimal? = null

    var caption: String? = null
    var ticker: String? = null

    val contractPrice: LiveData<ContractPrice>
        get() = mutableContractPrice

    /**
     * A failed request or an empty response sets tokenInfo to null. The contract price request
     * starts right away and runs in parallel, without waiting for the token info.
     */
    fun requestTokenInfo(tokenHash: String) {
        // This launch uses a standalone scope and is not bound to viewModelScope, unlike the one
        // in formIssueTransaction.
        CoroutineScope(Dispatchers.IO).launch {
            val request = api.getTokenInfo(ApiRouter.Route.TOKEN_INFO.path, tokenHash)
            try {
                val response = request.await()
                withContext(Dispatchers.Main) {
                    mutableTokenInfo.value = response.firstOrNull()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    mutableTokenInfo.value = null
                }
            }

        }

        requestContractPriceList()
    }

    /**
     * Compares the raw feeType against the FeeType ordinals. FLAT gives the scaled feeValue,
     * PERCENT gives feeMin, or zero when that is null. Any other type, or missing token info,
     * gives zero.
     */
    fun getIssueFee(): BigDecimal {
        return tokenInfo.value?.let { ti ->
            when (ti.feeType) {
                // The flat fee value is converted from raw units (MathUtils.INSTANCE.scale) before it is returned.
                TokenIssue.FeeType.FLAT.ordinal -> MathUtils.INSTANCE.scale(ti.feeValue, 10)
                TokenIssue.FeeType.PERCENT.ordinal -> ti.feeMin ?: BigDecimal.ZERO
                else -> BigDecimal.ZERO
            }
        } ?: BigDecimal.ZERO
    }

    /**
     * Returns zero until the contract price has loaded, and also after a failed fetch sets it to
     * null.
     */
    fun getCreateTokenFee(): BigDecimal {
        return contractPrice.value?.let {
            MathUtils.INSTANCE.scale(it.createTokenPrice, 10)
        } ?: BigDecimal.ZERO
    }

    fun requestContractPriceList() {
        CoroutineScope(Dispatchers.IO).launch {
            val request = api.fetchContractPrice(ApiRouter.Route.CONTRACT_PRICE.path)
            try {
                val response = request.await()
                withContext(Dispatchers.Main) {
                    mutableContractPrice.value = response
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    mutableContractPrice.value = null
                }
            }

        }
    }

    /**
     * Uses viewModelScope, so clearing the ViewModel cancels it. Any exception, from the await or
     * elsewhere in the try, shows "Error".
     */
    fun formIssueTransaction(body: List<*>, textView: AppCompatTextView) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = api.sendTransaction(ApiRouter.Route.TRANSACTION.path, body)
            try {
                val response = request.await()
                withContext(Dispatchers.Main) {
                    textView.text = "Success: ${response.result}"
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    textView.text = "Error"
                }
            }
        }
    }
}
