package unnamed

import androidx.fragment.app.Fragment
import com.drarotix.app.data.api.DetailedBalance
import java.math.BigDecimal

object Navigator {
    @JvmStatic
    fun showMessage(fragment: Fragment, message: String) = fragment.showToast(message)

    /** The whole balance: available, delegated, transit, undelegated and reward (raw units). */
    @JvmStatic
    fun totalAmount(balance: DetailedBalance): BigDecimal =
        balance.amount + balance.delegated + balance.transit + balance.undelegated + balance.reward
}
