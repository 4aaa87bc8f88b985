/*
 * Creates a new secp256k1 wallet key pair when the screen opens, shows its secret and compressed
 * public key, and on start stores them in preferences before moving to the referral or home
 * screen. The keystore entry "enqKeyPair" and the "EnqPrefs" preferences are wiped when the view
 * is created, on back and on dismiss, so only the start button keeps a wallet. The generation
 * coroutine fills walletKeys, which the copy button and the start handler read later; until it
 * finishes, both do nothing. Every coroutine hangs off parentJob, which is made in onCreate and
 * cancelled in onDestroy or on back.
 */
package com.drarotix.app.vvm.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.drarotix.app.vvm.base.BaseFragment
import com.drarotix.bit.BuildConfig
import com.drarotix.bit.R
import java.security.KeyPairGenerator
import java.security.KeyStoreException
import java.security.SecureRandom
import java.security.Security
import java.security.spec.ECGenParameterSpec
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.spongycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey
import org.spongycastle.jcajce.provider.asymmetric.ec.BCECPublicKey
import org.spongycastle.jce.provider.BouncyCastleProvider
import org.spongycastle.util.encoders.Hex
import unnamed.AddressCrypto
import unnamed.AppException
import unnamed.CryptoUtils
import unnamed.Prefs
import unnamed.PrefsUtils
import unnamed.ViewUtils
import unnamed.copyToClipboard
import unnamed.hash
import unnamed.showToast

class NewWalletFragment : BaseFragment(), CoroutineScope {

    /**
     * Set in onCreate, so a coroutine launched before onCreate would hit an uninitialized
     * property; cancelling it stops every coroutine started through createScope.
     */
    lateinit var parentJob: Job
    /**
     * Stays null until the generation coroutine finishes, and readers treat null as not ready.
     */
    var walletKeys: CryptoUtils.WalletKeys? = null

    /**
     * Each call builds a new scope on the main dispatcher that shares parentJob, so one cancel
     * stops them all and a scope made after the cancel starts no work.
     */
    fun createScope(): CoroutineScope {
        return CoroutineScope(Dispatchers.Main + parentJob)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentJob = Job()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_new_wallet, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        parentJob.cancel()
    }

    /**
     * The fragment's own scope runs on the IO dispatcher, while the launches in this file go
     * through createScope and so start on Main.
     */
    override val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.IO

    /**
     * One listener type serves two buttons: mode 0 discards the wallet and leaves, mode 1 saves it
     * and navigates, and any other mode does nothing.
     */
    private class ClickHandler(
        private val mode: Int,
        private val fragment: NewWalletFragment,
        private val context: Context
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            when (mode) {
                0 -> {
                    // Remove the stored key pair and the wallet preferences
                    val applicationContext = context.applicationContext
                    with(AddressCrypto) {
                        if (this.isKeyStoreAvailable()) {
                            if (this.isKeyStoreAvailable()) {
                                try {
                                    this.getKeyStore().deleteEntry("enqKeyPair")
                                } catch (e: KeyStoreException) {
                                    // The keystore failure is rethrown as an AppException from
                                    // inside the click and is not caught here.
                                    throw AppException(e, e.message, AppException.Type.KEYSTORE_EXCEPTION)
                                }
                            }
                        }
                    }
                    applicationContext
                        .getSharedPreferences("EnqPrefs", Context.MODE_PRIVATE)
                        .edit()
                        .clear()
                        .apply()
                    // The activity's back call goes through its dispatcher, so the callback
                    // registered in onViewCreated runs too, repeating the wipe and popping the
                    // back stack.
                    fragment.activity?.onBackPressed()
                }
                1 -> {
                    // A tap before generation has finished is ignored.
                    val keys = fragment.walletKeys ?: return
                    val privateKey =
                        keys.secretKey.let { if (it.length < 66 || !it.startsWith("00")) it else it.drop(2) }
                    PrefsUtils.save(context, "secret_key", privateKey)
                    PrefsUtils.save(
                        context,
                        "sign_public_key",
                        keys.signPublicKey
                    )
                    PrefsUtils.save(
                        context,
                        "public_key",
                        keys.publicKey
                    )
                    PrefsUtils.save(
                        context,
                        "public_ref_key",
                        "ref_" + keys.publicKey.hash("750D7F2B34CA3DF1D6B7878DEBC8CF9A56BCB51A58435B5BCFB7E82EE09FA8BE75")
                    )

                    val referralPublicKey = Prefs.getString(
                        "referral_public_key",
                        null
                    )

                    // The literal string "null" counts as no referral, the same as null or empty.
                    if (referralPublicKey.isNullOrEmpty() || referralPublicKey == "null") {
                        view.findNavController().navigate(
                            R.id.action_newWalletFragment_to_referralFragment, bundleOf(
                                "FROM_LOGIN_FLOW" to true
                            )
                        )
                    } else {
                        // The referral screen is skipped, so it is marked as already shown.
                        Prefs.getPreferences().edit {
                            putBoolean("referral_showed_key", true)
                        }
                        view.findNavController()
                            .navigate(R.id.action_newWalletFragment_to_homeFragment)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val rootLayout = requireView().findViewById<ConstraintLayout>(R.id.rootLayout)
        // Hidden until the generation coroutine has set walletKeys and makes it visible again.
        rootLayout.visibility = View.GONE

        val welcomeTitle = requireView().findViewById<TextView>(R.id.titleText)
        welcomeTitle.text = resources.getString(R.string.welcome_to_enq, BuildConfig.TICKER)

        // Without a context, nothing below runs: there is no wipe, no back handling, no key
        // generation and no listeners.
        val context = context ?: return

        // Remove the stored key pair and the wallet preferences
        val applicationContext = context.applicationContext
        // Runs on every view creation, including recreation after a configuration change, so
        // stored wallet data is cleared while this screen is shown.
        with(AddressCrypto) {
            if (this.isKeyStoreAvailable()) {
                if (this.isKeyStoreAvailable()) {
                    try {
                        this.getKeyStore().deleteEntry("enqKeyPair")
                    } catch (e: KeyStoreException) {
                        throw AppException(e, e.message, AppException.Type.KEYSTORE_EXCEPTION)
                    }
                }
            }
        }
        applicationContext.getSharedPreferences("EnqPrefs", Context.MODE_PRIVATE).edit().clear().apply()

        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val appContext = context.applicationContext
                    with(AddressCrypto) {
                        if (this.isKeyStoreAvailable()) {
                            if (this.isKeyStoreAvailable()) {
                                try {
                                    this.getKeyStore().deleteEntry("enqKeyPair")
                                } catch (e: KeyStoreException) {
                                    throw AppException(e, e.message, AppException.Type.KEYSTORE_EXCEPTION)
                                }
                            }
                        }
                    }
                    appContext.getSharedPreferences("EnqPrefs", Context.MODE_PRIVATE).edit().clear().apply()
                    // Stops a generation still running, so walletKeys and the views are not
                    // updated after leaving.
                    parentJob.cancel()
                    requireView().findNavController().popBackStack()
                }

            }
        )

        createScope().launch {
            // Registers the provider, so that it is found by the name "SC" that the generator
            // asks for below.
            Security.addProvider(BouncyCastleProvider())
            val generator = KeyPairGenerator.getInstance("ECDSA", "SC")
            generator.initialize(ECGenParameterSpec("secp256k1"), SecureRandom())
            val pair = generator.generateKeyPair()
            // The public key's point on the curve; its affine coordinates build the compressed
            // key.
            val pt = (pair.public as BCECPublicKey).q
            val x = pt.affineXCoord.toBigInteger()
            val y = pt.affineYCoord.toBigInteger()
            // Compressed public key: parity prefix followed by the zero-padded X coordinate
            val prefix = if (y.testBit(0)) "03" else "02"
            var xHex = x.toString(16)
            // X is padded to 64 hex digits, e.g. 63 digits get one "0", so the public key always
            // has 66 characters. Fewer than 62 digits throws and ends the coroutine without
            // setting walletKeys.
            when (xHex.length) {
                62 -> xHex = "00$xHex"
                63 -> xHex = "0$xHex"
                64 -> {
                }
                else -> throw IllegalArgumentException("not a valid key: $xHex")
            }
            val publicKey = prefix + xHex
            // Unlike X, the secret scalar is not padded, so it can have fewer than 64 digits.
            val secret = (pair.private as BCECPrivateKey).d.toString(16)
            // The third value is the hex of the public key's standard encoded form.
            walletKeys = CryptoUtils.WalletKeys(secret, publicKey, Hex.toHexString(pair.public.encoded))
            // The text updates run on the main dispatcher and show a placeholder if walletKeys is
            // null.
            createScope().launch(Dispatchers.Main) {
                this@NewWalletFragment.view?.findViewById<GradientTextView>(R.id.secretKeyInputText)?.let {
                    it.text = walletKeys?.secretKey ?: getString(R.string.ellipsis_placeholder)
                }

                this@NewWalletFragment.view?.findViewById<GradientTextView>(R.id.publicKeyInputText)?.let {
                    it.text = walletKeys?.publicKey ?: getString(R.string.ellipsis_placeholder)
                }
            }

            // The view may already be gone, in which case the safe calls skip the update.
            this@NewWalletFragment.view?.findViewById<ConstraintLayout>(R.id.rootLayout)?.visibility = View.VISIBLE
        }

        requireView().findViewById<ImageView>(R.id.dismissButton).setOnClickListener(
            ClickHandler(
                mode = 0,
                fragment = this,
                context = context
            )
        )

        // Copies and shows the toast only once a secret exists; earlier taps do nothing.
        requireView().findViewById<ImageView>(R.id.secretKeyCopyButton).setOnClickListener {
            val secretKey = walletKeys?.secretKey
            val message = getString(R.string.copied_private_key)
            if (secretKey != null) {
                copyToClipboard(secretKey)
                showToast(message)
            }
        }

        val contentLayout = requireView().findViewById<ConstraintLayout>(R.id.contentLayout)
        val startButton = requireView().findViewById<AppCompatTextView>(R.id.startButton)
        ViewUtils.setupButton(contentLayout, startButton)

        // The start button saves the keys and navigates through ClickHandler mode 1.
        requireView().findViewById<AppCompatTextView>(R.id.startButton).setOnClickListener(
            ClickHandler(
                mode = 1,
                fragment = this,
                context = context
            )
        )
    }
}
