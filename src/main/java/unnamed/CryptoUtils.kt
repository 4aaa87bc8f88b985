package unnamed

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.spongycastle.util.encoders.Hex

object CryptoUtils {
    /** A generated wallet: the secret scalar in hex, the compressed public key, the X.509 public key in hex. */
    data class WalletKeys(val secretKey: String, val publicKey: String, val signPublicKey: String)
}

/** HMAC-SHA256 of the text under the given key, in lower-case hex. */
fun String.hash(key: String): String {
    val mac = Mac.getInstance("HmacSHA256")
    mac.init(SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA256"))
    return Hex.toHexString(mac.doFinal(toByteArray(Charsets.UTF_8)))
}
