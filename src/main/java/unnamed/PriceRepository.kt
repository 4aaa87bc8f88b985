package unnamed

import androidx.lifecycle.MutableLiveData
import com.drarotix.lib.api.CoingeckoUSD
import java.util.concurrent.ConcurrentHashMap

/** USD prices by token hash (coingecko), filled from any thread; starts empty. */
class PriceRepository : MutableLiveData<Map<String, CoingeckoUSD>>(emptyMap()) {
    private val prices = ConcurrentHashMap<String, CoingeckoUSD>()

    fun updatePrice(token: String, price: CoingeckoUSD) {
        prices[token] = price
        // A copy is posted, so observers hold a snapshot that later updates leave unchanged.
        postValue(HashMap(prices))
    }
}
