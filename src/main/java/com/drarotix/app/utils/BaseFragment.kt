/*
 * Shared fragment base that checks connectivity through the hosting activity's active network,
 * optionally toasting when offline, and gives subclasses an overridable cache-clearing hook.
 */
package com.drarotix.app.utils

import android.content.Context
import android.net.ConnectivityManager
import androidx.fragment.app.Fragment
import com.drarotix.bit.R
import unnamed.showToast

open class BaseFragment : Fragment() {

    fun checkInternetConnection(notify: Boolean): Boolean {
        val cm = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        // A null active network counts as disconnected, so the result is false rather than null.
        val isConnected = activeNetwork?.isConnected == true

        // The toast appears only when offline and the caller asked for notification.
        if (!isConnected && notify) {
            showToast(getString(R.string.no_internet))
        }
        return isConnected
    }

    // Subclasses that cache their views empty the cache here
    open fun clearFindViewByIdCache() {
    }

}
