package unnamed

import androidx.lifecycle.MutableLiveData
import com.drarotix.app.data.api.DetailedBalance

/** The account's detailed balance (DETAILED_BALANCE); null when the last fetch failed. */
class DetailedBalanceRepository : MutableLiveData<DetailedBalance?>() {
    var detailedBalance: DetailedBalance?
        get() = value
        set(balance) {
            value = balance
        }
}
