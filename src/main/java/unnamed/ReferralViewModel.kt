package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drarotix.lib.api.main.Api
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The referral screen's check of a referrer's code against the node (validateReferralContinuation). */
class ReferralViewModel(api: Api) : ViewModel() {
    val repository = ReferralRepository(api)
    val referralStatus = ReferralStatus()

    fun validateReferral(referralCode: String) {
        // This runs on IO inside viewModelScope, so clearing the view model cancels a pending
        // check.
        viewModelScope.launch(Dispatchers.IO) { validateReferralContinuation(referralCode) }
    }
}

/** The node calls of the referral check. */
class ReferralRepository(private val api: Api) {
    fun fetchBalances(route: String, address: String) = api.getBalances(route, address)

    fun fetchReferrerStake(route: String) = api.getReferrerStake(route)
}

/** The last check's result: the accepted code, "" for a refused one, "error" when the node gave no answer. */
class ReferralStatus : MutableLiveData<String>() {
    fun setReferralResult(result: String) {
        // Assigning value asserts the main thread, so call this only from there.
        value = result
    }
}
