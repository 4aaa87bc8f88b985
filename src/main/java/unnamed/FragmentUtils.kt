/*
 * Fragment extensions that copy text to the clipboard, hide the soft keyboard, open a URL through
 * a view intent and show long toasts, each reaching the system through the fragment's context or
 * activity.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment

fun Fragment.copyToClipboard(text: String) {
    // The nullable cast makes the copy a no-op when the fragment has no context.
    val clipboard: ClipboardManager? = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    val clip = ClipData.newPlainText("text", text)
    clipboard?.setPrimaryClip(clip)
}

fun Fragment.hideSoftKeyboard() {
    val view = activity?.currentFocus
    // Without a focused view or a window token, nothing is hidden.
    if (view != null) {
        val token = view.windowToken
        if (token != null) {
            val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(token, 0)
        }
    }
}

fun Fragment.openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(url)
    startActivity(intent)
}

/**
 * Java callers see this overload as showToastResource.
 */
@JvmName("showToastResource")
fun Fragment.showToast(resourceId: Int) {
    Toast.makeText(context, resourceId, Toast.LENGTH_LONG).show()
}

fun Fragment.showToast(message: String) {
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}
