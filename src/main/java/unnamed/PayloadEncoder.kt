package unnamed

import android.content.Context

/** The signature of a transaction's payload (its hash H as UTF-8 bytes): see TransactionSigner. */
object PayloadEncoder {
    @JvmStatic
    fun encode(context: Context, payload: ByteArray): String = TransactionSigner.sign(context, payload)
}
