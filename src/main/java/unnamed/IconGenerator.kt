package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import java.security.MessageDigest

/** An identicon: a 5x5 mirrored pattern in one colour, both taken from the SHA-256 of an id. */
object IconGenerator {
    @JvmStatic
    fun generate(context: Context, id: String?, dimenRes: Int): Bitmap {
        val hash = MessageDigest.getInstance("SHA-256").digest((id ?: "").toByteArray())
        val size = context.resources.getDimensionPixelSize(dimenRes).coerceAtLeast(5)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            color = Color.rgb(hash[0].toInt() and 0xff, hash[1].toInt() and 0xff, hash[2].toInt() and 0xff)
        }
        val cell = size / 5f
        for (row in 0 until 5) {
            for (col in 0 until 3) {
                if (hash[3 + row * 3 + col].toInt() and 1 == 0) continue
                canvas.drawRect(col * cell, row * cell, (col + 1) * cell, (row + 1) * cell, paint)
                canvas.drawRect((4 - col) * cell, row * cell, (5 - col) * cell, (row + 1) * cell, paint)
            }
        }
        return bitmap
    }
}
