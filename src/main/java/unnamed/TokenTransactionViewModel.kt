package unnamed

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import com.drarotix.bit.R
import com.drarotix.lib.api.ContractPrice
import com.drarotix.lib.api.TokenInfo
import com.drarotix.lib.api.TransactionCompat
import com.drarotix.lib.api.main.Api
import com.drarotix.lib.api.main.ApiException
import com.drarotix.lib.api.main.ApiRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class TokenTransactionViewModel(
    context: Context,
    api: Api,
    detailedBalanceRepo: DetailedBalanceRepository,
    tokensBalanceRepo: TokensBalanceRepository,
    priceRepo: PriceRepository
) : BaseViewModel(context, api, detailedBalanceRepo, tokensBalanceRepo, priceRepo) {


    /**
     * "Внутренние" LiveData для использования внутри класса (для посылки новых значения)
     */
    private val mutableTokenInfo = MutableLiveData<TokenInfo>()
    private val mutableContractPrice = MutableLiveData<ContractPrice>()

    /**
     * "Внешние" LiveData для использования вне класса. Открываем доступ на чтение отслеживаемых данных
     */
    @JvmField val tokenInfo: LiveData<TokenInfo> = mutableTokenInfo
    @JvmField val contractPrice: LiveData<ContractPrice> = mutableContractPrice



    /**
     * Отправляет транзакцию. При успехе переходит к истории транзакций,
     * при ошибке выводит "Error" в errorTextView
     */
    fun postTransaction(body: List<TransactionCompat.Request>, errorTextView: AppCompatTextView?, view: View) {
        // The work runs on the IO dispatcher. Navigation and view updates are switched to Main
        // below because they must run on the main thread.
        viewModelScope.launch(Dispatchers.IO) {

            val transactionRequest = apiCalls.sendTransaction(ApiRouter.Route.TRANSACTION.path, body)

            try {

                // A network or server failure throws here and ends up in the catch block. No
                // navigation happens in that case.
                val response = transactionRequest.await()

                if (response.results.isNotEmpty()) {
                    response.results.first().hash.toString()
                }

                withContext(Dispatchers.Main) {
                    // Navigation happens on success even when the results list is empty.
                    Navigation.findNavController(view).navigate(R.id.moveToTransactionsHistory, null, null)
                }


            } catch (throwable: Throwable) {
                throwable.printStackTrace()

                withContext(Dispatchers.Main) {
                    // When errorTextView is null, the failure is only printed to the stack trace. A
                    // refusal shows the node's reply.
                    errorTextView?.text = (throwable as? ApiException)?.body ?: "Error"
                }
            }
        }
    }



    /**
     * Запрашивает стоимость контрактов.
     *
     * При получении сетевого ответа - обновляет contractPrice, при ошибке - сбрасывает его в null
     */
    fun requestContractPriceList(){
        CoroutineScope(Dispatchers.IO).launch {
            val contractPriceInfoRequest = apiCalls.fetchContractPrice(ApiRouter.Route.CONTRACT_PRICE.path)

            try {
                val contractPriceResponse = contractPriceInfoRequest.await()

                String.format("Response: %s", contractPriceResponse.toString())

                withContext(Dispatchers.Main) {
                    // LiveData.value may only be set on the main thread, hence the switch to Main.
                    mutableContractPrice.value = contractPriceResponse
                }

            } catch (throwable: Throwable) {
                // Логируем любого рода Эмишины
                throwable.printStackTrace()
                withContext(Dispatchers.Main) {
                    // Setting null tells observers to drop any earlier contract price rather than
                    // keep showing a stale one.
                    mutableContractPrice.value = null
                }
            }
        }
    }



    /**
     * Запрашивает информацию о токене по его хэшу.
     *
     * При получении сетевого ответа - обновляет tokenInfo первым элементом ответа,
     * при ошибке - сбрасывает его в null. Затем запрашивает стоимость контрактов
     *
     * @param tokenHash - хэш токена
     */
    fun requestTokenInfo(tokenHash: String){
        CoroutineScope(Dispatchers.IO).launch {
            val tokenInfoRequest = apiCalls.getTokenInfo(ApiRouter.Route.TOKEN_INFO.path, tokenHash)

            try {
                val tokenInfoResponse = tokenInfoRequest.await()

                String.format("Response: %s", tokenInfoResponse.toString())

                withContext(Dispatchers.Main) {
                    // first() throws NoSuchElementException on an empty response. The catch block
                    // then sets tokenInfo to null.
                    mutableTokenInfo.value = tokenInfoResponse.first()
                }

            } catch (throwable: Throwable) {
                // Логируем любого рода Эмишины
                throwable.printStackTrace()
                withContext(Dispatchers.Main) {
                    mutableTokenInfo.value = null
                }
            }
        }

        // This starts right away, without waiting for the token info coroutine. The two requests
        // run at the same time and may finish in either order.
        requestContractPriceList()
    }

}
