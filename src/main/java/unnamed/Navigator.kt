package unnamed

import androidx.fragment.app.Fragment

object Navigator {
    @JvmStatic
    fun showMessage(fragment: Fragment, message: String) = fragment.showToast(message)
}
