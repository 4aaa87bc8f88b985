package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter

/** A QR code of a text, of the given size and colours (drawn with zxing). */
class QrCodeBuilder(@JvmField val text: String) {
    /**
     * These are requested pixel sizes; zxing may return a larger matrix when the content needs
     * more modules.
     */
    @JvmField var width = 125
    @JvmField var height = 125
    @JvmField var colorConfig = QrColorConfig(Color.WHITE, Color.BLACK)

    @Throws(QrEncodeException::class)
    fun createMatrix(text: String): BitMatrix = try {
        QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height)
    } catch (e: WriterException) {
        throw QrEncodeException(e)
    }
}

/** The background (light) and module (dark) colours of a QR image. */
class QrColorConfig(val lightColor: Int, val darkColor: Int)

class QrEncodeException(cause: Throwable) : Exception(cause)

class QrGenerationException(message: String, cause: Throwable) : RuntimeException(message, cause)

object QrImageWriter {
    @JvmStatic
    fun toBitmap(matrix: BitMatrix, config: QrColorConfig): Bitmap {
        // Pixels run row by row: index i is column i % width, row i / width. With width 125, index
        // 130 is (5, 1).
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix[i % matrix.width, i / matrix.width]) config.darkColor else config.lightColor
        }
        // ARGB_8888 keeps the alpha of both colours.
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
