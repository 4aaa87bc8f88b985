package unnamed

import android.content.Context
import java.math.BigInteger
import java.security.KeyFactory
import java.security.Security
import java.security.Signature
import org.spongycastle.jce.ECNamedCurveTable
import org.spongycastle.jce.provider.BouncyCastleProvider
import org.spongycastle.jce.spec.ECPrivateKeySpec
import org.spongycastle.util.encoders.Hex

/** Signs transaction data with the wallet's stored secret key (secp256k1). */
object TransactionSigner {
    /** Lowercase hex of the DER-encoded SHA256withECDSA signature over data. */
    @JvmStatic
    fun sign(context: Context, data: ByteArray): String {
        Security.addProvider(BouncyCastleProvider())
        val spec = ECNamedCurveTable.getParameterSpec("secp256k1")
        val privateKey = KeyFactory.getInstance("ECDSA", BouncyCastleProvider.PROVIDER_NAME)
            .generatePrivate(ECPrivateKeySpec(BigInteger(TokenStore.getSecretKey(context), 16), spec))
        val signature = Signature.getInstance("SHA256withECDSA", BouncyCastleProvider.PROVIDER_NAME)
        signature.initSign(privateKey)
        signature.update(data)
        return Hex.toHexString(signature.sign())
    }
}
