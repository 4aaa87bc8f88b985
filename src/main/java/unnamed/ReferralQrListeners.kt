/*
 * Two click listeners for the referral QR view. Each takes its Context from the view it was built
 * with, not from the clicked view. One copies the code text to the clipboard. The other writes the
 * QR bitmap to a cache file and offers it to other apps through a share chooser.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.core.content.FileProvider
import com.drarotix.bit.R
import java.io.File

/** Copies the user's referral code to the clipboard. */
class CopyClickListener(private val view: View, private val text: String) : View.OnClickListener {
    override fun onClick(clicked: View) {
        val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}

/** Shares the referral QR image: a JPEG in the cache directory, offered through a chooser. */
class ShareClickListener(private val view: View, private val bitmap: Bitmap) : View.OnClickListener {
    override fun onClick(clicked: View) {
        val context = view.context
        val file = File(context.cacheDir, "shared_qr.jpeg")
        // Quality 100; use closes the stream even if compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        // The authority must match a declared FileProvider that serves the cache directory,
        // otherwise getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, "com.drarotix.bit", file)
        // The read grant lets the receiving app open the content URI.
        val intent = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.referral_share_title)))
    }
}
