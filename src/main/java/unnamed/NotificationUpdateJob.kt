/*
 * Keeps the service's ongoing notification showing the current mining-token balance, refreshing it
 * in a loop with no exit condition. Each pass applies the saved language and fetches all balances
 * for the address getAddress returns. It then picks the balance whose token hash matches the
 * stored mining token. Finally it rebuilds the notification, which opens MainActivity when tapped
 * and has a stop action that goes back to DateService. Because every notification is posted under
 * the same NOTIFICATION_ID, each one replaces the last instead of stacking. The loop ends only
 * when the coroutine is cancelled at one of its delays.
 */
package unnamed

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.drarotix.app.service.DateService
import com.drarotix.app.vvm.host.MainActivity
import com.drarotix.bit.R
import com.drarotix.lib.api.main.ApiRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.Locale

suspend fun notificationUpdateJob(service: DateService) {
    while (true) {
        // The stored language is applied to the service's resources before any string is fetched,
        // so the notification text follows it. This happens only on API 26 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val conf: Configuration = service.resources.configuration
            conf.locale =
                Locale.forLanguageTag(Prefs.getString("language_key", ""))
            service.resources.updateConfiguration(service.resources.configuration, null)
        }
        val balancesRequest =
            service.apiLazy.value.getBalances(ApiRouter.Route.BALANCE_ALL.path, getAddress(service.applicationContext))
        try {
            // Awaiting inside the try means a failed or rejected request falls into the two-second
            // retry instead of ending the loop.
            val balances = balancesRequest.await()
            withContext(Dispatchers.Default) {
                val miningToken = Prefs.getString(
                    "mining_token",
                    "0000000000000000000000000000000000000000000000000000000000000001"
                )
                // If no balance has the stored mining token's hash, this is null.
                val balance = balances.firstOrNull { it.tokenHash == miningToken }
                val enqAmount = balance?.amount
                // There are three outcomes: no matching balance gives no_enq filled with "BIT", a
                // non-empty amount gives balance_enq with the figure and ticker, and an empty
                // amount string shows "...".
                val result = if (enqAmount == null)
                    service.resources.getString(
                        R.string.no_enq,
                        "BIT"
                    )
                else
                    if (enqAmount.isNotEmpty()) {
                        // The shown figure is read back from the stored available balance after
                        // storing the amount, not formatted from the raw string.
                        MathUtils.INSTANCE.setBalance(enqAmount)
                        // balance cannot be null here, because enqAmount was read from it and was
                        // not null.
                        service.resources.getString(
                            R.string.balance_enq,
                            MathUtils.INSTANCE.balance.toPlainString(),
                            balance!!.ticker
                        )
                    } else "..."
                val notificationIntent = Intent(service, MainActivity::class.java)
                val contentIntent = PendingIntent.getActivity(
                    service, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT
                )
                val stopActivityLabel =
                    service.resources.getString(R.string.stop_activity).format()

                val stopIntent = Intent(service, DateService::class.java)
                stopIntent.action = DateService.ACTION_STOP_SERVICE
                // FLAG_CANCEL_CURRENT drops the previous stop intent on every pass and creates a
                // new one with request code 0.
                val stopPendingIntent = PendingIntent.getService(
                    service,
                    0,
                    stopIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT
                )

                // setOnlyAlertOnce keeps the ten-second refreshes from sounding or vibrating again
                // after the first post.
                val notification = NotificationCompat.Builder(
                    service,
                    DateService.CHANNEL
                )
                    .setSmallIcon(R.drawable.notification)
                    .setOnlyAlertOnce(true)
                    .setOngoing(true)
                    .addAction(
                        NotificationCompat.Action(
                            R.drawable.notification, stopActivityLabel,
                            stopPendingIntent
                        )
                    )
                    .setColor(
                        ContextCompat.getColor(
                            service,
                            R.color.colorAccent
                        )
                    )
                    .setContentText(result)
                    .setContentTitle(service.resources.getString(R.string.continue_mining))
                    .setContentIntent(contentIntent)
                    .build()
                (service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
                    DateService.NOTIFICATION_ID,
                    notification
                )
            }
            // Successful passes repeat every ten seconds.
            delay(10000)
        } catch (e: Throwable) {
            e.printStackTrace()
            // Any failure is retried after two seconds.
            delay(2000)
        }
    }
}
