package com.drarotix.app.vvm.token.management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.drarotix.app.vvm.base.BaseFragment
import com.drarotix.app.vvm.common.TextButton
import com.drarotix.bit.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.math.BigDecimal
import unnamed.AppUtils
import unnamed.FirstTokenInfoRequest
import unnamed.MathUtils
import unnamed.TokenMintBurnViewModel
import unnamed.normalizeDecimal

/**
 * Mint or burn a token: the token (picked in the chooser, kept as management_token), the
 * operation, the amount; then the confirm screen. The view model is shared with the chooser,
 * confirm and response screens through the activity.
 */
class TokenMintBurnFragment : BaseFragment() {

    val viewModel: TokenMintBurnViewModel by lazy {
        AppUtils.getViewModel(requireActivity(), TokenMintBurnViewModel::class)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_token_mint_burn, container, false)

    override fun onResume() {
        super.onResume()
        // Hidden on every resume; nothing on this screen shows the bar again.
        activity?.findViewById<BottomNavigationView>(R.id.bottomNavView)?.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.titleText).setText(R.string.manage_my_tokens)
        view.findViewById<View>(R.id.backButton).setOnClickListener { activity?.onBackPressed() }
        view.findViewById<View>(R.id.tokenLayout).setOnClickListener {
            findNavController().navigate(R.id.action_tokenMintBurnFragment_to_tokenMintBurnChooserFragment)
        }

        val operations = view.findViewById<RadioGroup>(R.id.operationGroup)
        // Any stored value other than "burn", null included, checks mint.
        operations.check(if (viewModel.operation == "burn") R.id.burnOperation else R.id.mintOperation)
        // Written back so the view model holds a valid operation even if the group is never
        // touched.
        viewModel.operation = if (operations.checkedRadioButtonId == R.id.burnOperation) "burn" else "mint"
        // Set after the first check, so that call does not reach the listener.
        operations.setOnCheckedChangeListener { _, checkedId ->
            viewModel.operation = if (checkedId == R.id.burnOperation) "burn" else "mint"
        }

        val amount = view.findViewById<EditText>(R.id.amountEditText)
        val next = view.findViewById<TextButton>(R.id.nextButton)
        next.setup(R.string.next)
        next.setOnClickListener {
            // Text that does not parse gives null, and the amount is marked as an error.
            val value = normalizeDecimal(amount.text.toString()).toBigDecimalOrNull()
            val tokenChosen = viewModel.managedToken.value != null
            // Both fields are marked on each tap, so a field corrected since the last tap loses
            // its error border.
            view.findViewById<View>(R.id.tokenLayout).setBackgroundResource(
                if (tokenChosen) R.drawable.border_stroke_xsmall_corners else R.drawable.border_stroke_xsmall_corners_error)
            amount.setBackgroundResource(
                if (value != null && value > BigDecimal.ZERO) R.drawable.border_stroke_xsmall_corners else R.drawable.border_stroke_xsmall_corners_error)
            if (tokenChosen && value != null && value > BigDecimal.ZERO) {
                // The plain form avoids exponent notation: 1E+3 is stored as "1000".
                viewModel.tokenAmount = value.toPlainString()
                findNavController().navigate(R.id.action_tokenMintBurnFragment_to_tokenMintBurnConfirmFragment)
            }
        }

        // The chosen token's ticker and balance (BALANCE_ALL), the native token's fee and the
        // contract prices for the confirm step.
        viewModel.observe(viewLifecycleOwner, Observer { showToken(view) })
        viewModel.managedToken.observe(viewLifecycleOwner, Observer { showToken(view) })
        // A token hash kept from earlier is loaded only when no token is loaded yet.
        if (viewModel.managedToken.value == null && !viewModel.mutableTokenHash.value.isNullOrEmpty()) {
            viewModel.requestTokenInfo()
        }
        viewModel.launch { FirstTokenInfoRequest(viewModel).run() }
        viewModel.requestContractPrice()
    }

    private fun showToken(view: View) {
        val token = viewModel.managedToken.value
        // With no token chosen, the label asks for one and the balance stays empty.
        view.findViewById<TextView>(R.id.tokenBalanceTickerLabel).text = token?.ticker ?: getString(R.string.token_choose)
        view.findViewById<TextView>(R.id.tokenBalanceText).text =
            if (token == null) "" else MathUtils.INSTANCE.formatScaled(BigDecimal(viewModel.getTokenBalance()), 10)
    }
}
