package unnamed

import android.content.Context
import java.math.BigInteger
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.Security
import java.security.Signature
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.spongycastle.jce.ECNamedCurveTable
import org.spongycastle.jce.provider.BouncyCastleProvider
import org.spongycastle.jce.spec.ECPrivateKeySpec
import org.spongycastle.util.encoders.Hex

object CryptoUtils {
    /** A generated wallet: the secret scalar in hex, the compressed public key, the X.509 public key in hex. */
    data class WalletKeys(val secretKey: String, val publicKey: String, val signPublicKey: String)

    /** hex(SHA-256(UTF-8 text)), as the node hashes its beacons. */
    fun hash(text: String): String =
        Hex.toHexString(MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)))

    /** The hail's digest of the node's host: its hash. */
    @JvmStatic
    fun digest(text: String): String = hash(text)

    /** Hex of the text's UTF-8 bytes (a beacon's payload as the node hashes it). */
    fun encode(text: String): String = Hex.toHexString(text.toByteArray(Charsets.UTF_8))

    /**
     * The wallet's signature of the data: SHA256withECDSA with its secp256k1 secret key, the DER
     * encoding in lower-case hex.
     */
    @JvmStatic
    fun sign(context: Context, data: ByteArray): String {
        Security.addProvider(BouncyCastleProvider())
        val key = KeyFactory.getInstance("ECDSA", BouncyCastleProvider.PROVIDER_NAME).generatePrivate(
            ECPrivateKeySpec(BigInteger(TokenStore.getSecretKey(context), 16), ECNamedCurveTable.getParameterSpec("secp256k1")))
        val signature = Signature.getInstance("SHA256withECDSA", BouncyCastleProvider.PROVIDER_NAME)
        signature.initSign(key)
        signature.update(data)
        return Hex.toHexString(signature.sign())
    }

    /** The publish proof: the data sealed with the wallet's secret key (its signature, see sign). */
    fun encrypt(context: Context, data: ByteArray): String = sign(context, data)
}

/** HMAC-SHA256 of the text under the given key, in lower-case hex. */
fun String.hash(key: String): String {
    val mac = Mac.getInstance("HmacSHA256")
    mac.init(SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA256"))
    return Hex.toHexString(mac.doFinal(toByteArray(Charsets.UTF_8)))
}
