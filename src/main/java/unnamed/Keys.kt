package unnamed

import java.math.BigInteger
import java.security.Security
import org.spongycastle.jce.ECNamedCurveTable
import org.spongycastle.jce.provider.BouncyCastleProvider
import org.spongycastle.util.encoders.Hex

/** The public key of a secret key (secp256k1, compressed, hex), as TokenStore.saveSecretKey derives it. */
object Keys {
    fun publicKeyOf(secretKey: String): String {
        Security.addProvider(BouncyCastleProvider())
        val point = ECNamedCurveTable.getParameterSpec("secp256k1").g.multiply(BigInteger(secretKey, 16)).normalize()
        return (if (point.affineYCoord.toBigInteger().testBit(0)) "03" else "02") + Hex.toHexString(point.affineXCoord.encoded)
    }
}

/** The same derivation under the name the 0.11.3 login screen uses. */
object KeyDerivation {
    fun publicKeyFor(secretKey: String): String = Keys.publicKeyOf(secretKey)
}

/** The referral code of a public key (TokenStore.getRef), under the names of the 0.11.3 screens. */
object RefKeys {
    @JvmStatic
    fun fromPublicKey(publicKey: String): String = TokenStore.getRef(publicKey)

    @JvmStatic
    fun publicRefKey(publicKey: String): String = TokenStore.getRef(publicKey)

    @JvmStatic
    fun toRef(publicKey: String): String = TokenStore.getRef(publicKey)
}
