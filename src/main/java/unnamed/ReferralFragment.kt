/*
 * Shows the referral screen and wires its buttons to ReferralViewModel. If TokenStore already
 * holds a referrer, the field is filled and locked, and confirm is hidden. Otherwise confirm sends
 * the typed code to validateReferral, and the referralStatus observer acts on the answer: "" or
 * "error" shows a message, and any other value is stored and ends the screen through goOn. Skip
 * also ends the screen through goOn, but it stores no code.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.edit
import androidx.navigation.findNavController
import com.drarotix.app.vvm.base.BaseFragment
import com.drarotix.bit.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The referral screen: the code of the user's referrer, checked against the node and then kept in
 * the setting "referral_public_key", and the user's own code (ReferralQrView). From the login flow
 * (FROM_LOGIN_FLOW) it goes on to home; from settings (ENABLE_BACK_BUTTON) it goes back.
 */
class ReferralFragment : BaseFragment() {
    /**
     * Koin supplies this lazily, on first use, as a view model scoped to this fragment.
     */
    private val viewModel: ReferralViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_referral, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments count as false through the == true comparison; the same holds for
        // ENABLE_BACK_BUTTON below.
        val fromLoginFlow = arguments?.getBoolean("FROM_LOGIN_FLOW") == true
        val backButton = view.findViewById<ImageView>(R.id.backButton)
        backButton.visibleOrGone(arguments?.getBoolean("ENABLE_BACK_BUTTON") == true)
        backButton.setOnClickListener { view.findNavController().navigateUp() }
        val input = view.findViewById<AppCompatEditText>(R.id.keyInputText)
        val errorText = view.findViewById<AppCompatTextView>(R.id.inputErrorText)
        val confirmButton = view.findViewById<AppCompatTextView>(R.id.confirmButton)
        val skipButton = view.findViewById<AppCompatTextView>(R.id.skipButton)
        skipButton.visibleOrGone(fromLoginFlow)
        // Skip leaves the screen the same way an accepted code does, but nothing is written under
        // "referral_public_key".
        skipButton.setOnClickListener { goOn(view, fromLoginFlow) }
        // A referrer entered before is shown; it is not replaced
        TokenStore.getReferral()?.let {
            input.setText(it)
            input.isEnabled = false
            confirmButton.visibility = View.GONE
        }
        confirmButton.setOnClickListener {
            errorText.visibility = View.GONE
            // Stays disabled until the observer gets an answer, so a second tap cannot start
            // another check while one is pending.
            confirmButton.isEnabled = false
            viewModel.validateReferral(input.text.toString())
        }
        // Bound to the view's lifecycle; LiveData also hands a new observer the last value it
        // holds.
        viewModel.referralStatus.observe(viewLifecycleOwner) { result ->
            confirmButton.isEnabled = true
            when (result) {
                "" -> errorText.apply { setText(R.string.referral_not_valid); visibility = View.VISIBLE }
                "error" -> errorText.apply { setText(R.string.referral_check_failed); visibility = View.VISIBLE }
                else -> {
                    // Stored as a plain Prefs string through putSP.
                    putSP("referral_public_key", result)
                    goOn(view, fromLoginFlow)
                }
            }
        }
    }

    private fun goOn(view: View, fromLoginFlow: Boolean) {
        // Set on both skip and an accepted code; core-ktx edit applies the change asynchronously.
        Prefs.getPreferences().edit { putBoolean("referral_showed_key", true) }
        if (fromLoginFlow) {
            view.findNavController().navigate(R.id.action_referralFragment_to_homeFragment)
        } else {
            view.findNavController().navigateUp()
        }
    }
}
