package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/** A PoS contract's icon: Base64 image data (optionally a data: URL), scaled to a dimension. */
object IconLoader {
    /** The icon as a square bitmap of the dimension's size, or null when there is no readable icon. */
    @JvmStatic
    fun loadBitmap(context: Context, icon: String?, dimenRes: Int): Bitmap? {
        if (icon.isNullOrEmpty()) return null
        val bytes = try {
            Base64.decode(icon.substringAfter("base64,"), Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return null
        }
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
        val size = context.resources.getDimensionPixelSize(dimenRes)
        return Bitmap.createScaledBitmap(bitmap, size, size, true)
    }
}
