/*
 * Starts a balance fetch for the referral code and a referrer-stake fetch together, then awaits
 * both and posts the code, an empty string or "error" on the main dispatcher.
 */
package unnamed

import com.drarotix.lib.api.main.ApiRouter
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ReferralViewModel.validateReferralContinuation(referralCode: String) {
    val balancesAsync = repository.fetchBalances(
            route = ApiRouter.Route.BALANCE_ALL.path,
            address = referralCode
    )

    val referrerStakeAsync = repository.fetchReferrerStake(
            route = ApiRouter.Route.REFERRER_STAKE.path
    )

    runCatching {
        val balances = balancesAsync.await()

        val referrerStake = referrerStakeAsync.await()

        withContext(Dispatchers.Main) {
            val actualBalance = balances
                    .firstOrNull { balance -> balance.ticker == "BIT" }
                    ?.amount

            referralStatus.setReferralResult(
                    if (actualBalance != null && BigDecimal(actualBalance) >= referrerStake.stake()) {
                        referralCode
                    } else {
                        ""
                    }
            )
        }

    }.onFailure {
        withContext(Dispatchers.Main) {
            referralStatus.setReferralResult("error")
        }
        it.printStackTrace()
    }
}
