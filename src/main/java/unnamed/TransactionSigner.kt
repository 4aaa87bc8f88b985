package unnamed

import android.content.Context
import org.spongycastle.jce.ECNamedCurveTable
import org.spongycastle.jce.provider.BouncyCastleProvider
import org.spongycastle.jce.spec.ECPrivateKeySpec
import org.spongycastle.util.encoders.Hex
import java.math.BigInteger
import java.security.KeyFactory
import java.security.Security
import java.security.Signature

/** Signs transaction data with the wallet's secp256k1 key: lower-case hex of the DER SHA256withECDSA signature. */
object TransactionSigner {
    @JvmStatic
    fun sign(context: Context, data: ByteArray): String {
        Security.addProvider(BouncyCastleProvider())
        val spec = ECNamedCurveTable.getParameterSpec("secp256k1")
        val key = KeyFactory.getInstance("ECDSA", BouncyCastleProvider.PROVIDER_NAME)
            .generatePrivate(ECPrivateKeySpec(BigInteger(TokenStore.getSecretKey(context), 16), spec))
        val signature = Signature.getInstance("SHA256withECDSA", BouncyCastleProvider.PROVIDER_NAME)
        signature.initSign(key)
        signature.update(data)
        return Hex.toHexString(signature.sign())
    }
}
