package com.drarotix.app.vvm.base

import android.content.Context
import android.net.ConnectivityManager
import androidx.fragment.app.Fragment
import com.drarotix.bit.R
import unnamed.showToast

open class BaseFragment : Fragment() {

    fun checkInternet(snack: Boolean): Boolean {
        var internet: Boolean
        // With no attached activity, the cast of null to ConnectivityManager throws, so call this
        // only while the fragment is attached.
        val connectivity = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetworkInfo

        internet = (network != null && network.isConnected)
        // The message shows only when the caller asks for it; otherwise the check stays silent.
        if (!internet && snack) {
            showToast(getString(R.string.no_internet))
        }
        return internet
    }

    override fun onStart() {
        super.onStart()
        onStartHook()
    }

    // Called from onStart; subclasses override to add their own work
    open fun onStartHook() {

    }

    // Subclasses that cache their views empty the cache here
    open fun clearViewCache() {
    }

}
