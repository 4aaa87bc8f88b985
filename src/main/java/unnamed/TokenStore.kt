package unnamed

import android.content.Context
import android.provider.Settings
import java.math.BigInteger
import java.security.KeyFactory
import java.security.Security
import org.spongycastle.jce.ECNamedCurveTable
import org.spongycastle.jce.provider.BouncyCastleProvider
import org.spongycastle.jce.spec.ECPublicKeySpec
import org.spongycastle.util.encoders.Hex

/**
 * The wallet's keys. They live encrypted in the SharedPreferences file "EnqPrefs" (secret_key,
 * public_key, sign_public_key, public_ref_key; see AddressCrypto); the referral code of the user's
 * referrer is a plain setting.
 */
object TokenStore {
    /**
     * getRef hashes with this key, so changing it changes every referral code, including the
     * stored public_ref_key.
     */
    private const val REF_KEY = "750D7F2B34CA3DF1D6B7878DEBC8CF9A56BCB51A58435B5BCFB7E82EE09FA8BE75"

    /**
     * Goes through the application context, so every caller reads the same file whatever context
     * it passes.
     */
    private fun prefs(context: Context) = context.applicationContext.getSharedPreferences("EnqPrefs", Context.MODE_PRIVATE)

    private fun decrypted(context: Context, key: String): String {
        val stored = prefs(context).getString(key, null)
        // A missing key and one that fails to decrypt both come back as "", and callers cannot
        // tell the two apart.
        if (stored.isNullOrEmpty()) return ""
        return try {
            AddressCrypto.decrypt(context, stored)
        } catch (e: CryptoException) {
            ""
        }
    }

    /** The session token of older versions, as stored. */
    fun getToken(context: Context): String = prefs(context).getString("token", "") ?: ""

    fun getPublicKey(context: Context): String = decrypted(context, "public_key")

    fun getSecretKey(context: Context): String = decrypted(context, "secret_key")

    /** The key the node checks the hail's signature with: the X.509 public key (hex). */
    fun keyIdOf(context: Context): String = decrypted(context, "sign_public_key")

    /** The device's id (Settings.Secure.ANDROID_ID), sent with each publish. */
    fun deviceId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    fun getRef(publicKey: String): String = "ref_" + publicKey.hash(REF_KEY)

    /**
     * The raw setting; getReferral also treats "" and the text "null" as no referrer.
     */
    fun getReferralPublicKey(): String? = Prefs.getString("referral_public_key", null)

    /** The referrer's code, or null while none was entered. */
    fun getReferral(): String? = getReferralPublicKey()?.takeUnless { it.isEmpty() || it == "null" }

    /** Stores the secret key with the public keys derived from it (secp256k1). */
    fun saveSecretKey(context: Context, secretKey: String) {
        // Adding a provider that is already installed does nothing, so repeated calls are
        // harmless.
        Security.addProvider(BouncyCastleProvider())
        val spec = ECNamedCurveTable.getParameterSpec("secp256k1")
        // A key that is not hex throws here, before anything is saved, so nothing is half written.
        val point = spec.g.multiply(BigInteger(secretKey, 16)).normalize()
        val x = Hex.toHexString(point.affineXCoord.encoded)
        // The compressed point: "02" or "03" by the parity of Y, then X in 64 hex characters, 66
        // in all.
        val publicKey = (if (point.affineYCoord.toBigInteger().testBit(0)) "03" else "02") + x
        val encoded = KeyFactory.getInstance("ECDSA", BouncyCastleProvider.PROVIDER_NAME)
            .generatePublic(ECPublicKeySpec(point, spec)).encoded
        // All the public keys are derived before the first save.
        PrefsUtils.save(context, "secret_key", secretKey)
        PrefsUtils.save(context, "sign_public_key", Hex.toHexString(encoded))
        PrefsUtils.save(context, "public_key", publicKey)
        PrefsUtils.save(context, "public_ref_key", getRef(publicKey))
    }
}

/** The wallet's address: its public key. */
fun getAddress(context: Context): String = TokenStore.getPublicKey(context)
