package com.drarotix.app.vvm.token.smartstaking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.drarotix.app.data.api.ContractRequestData
import com.drarotix.app.vvm.base.BaseFragment
import com.drarotix.app.vvm.common.TextButton
import com.drarotix.bit.R
import com.drarotix.lib.api.ContractPrice
import java.math.BigDecimal
import unnamed.AppUtils
import unnamed.FeeType
import unnamed.MathUtils
import unnamed.StakeViewModel
import unnamed.StakeViewModel.Step
import unnamed.TransactionHelper
import unnamed.TransferBackViewModel

/**
 * An amount screen of smart staking for the PoS contract "posId": delegate, undelegate or
 * transfer back to the wallet. Its state is the StakeViewModel's: the step INPUT -> CONFIRM ->
 * RESPONSE, title, hint, balance (what the amount is taken from), amount, the fees (fee: the
 * transaction fee, contractFee: the contract's price) and the amount's bounds (minStake, maxStake).
 * Confirming posts the contract transaction, which goes on to the transaction history.
 */
abstract class StakeAmountFragment : BaseFragment() {
    val viewModel: StakeViewModel by lazy { AppUtils.getViewModel(this, StakeViewModel::class) }

    /** The validator detail's view model: the wallet's validators and undelegations. */
    val transferBackViewModel: TransferBackViewModel by lazy {
        AppUtils.getViewModel(requireActivity(), TransferBackViewModel::class)
    }
    lateinit var posId: String

    /** The wallet's available BIT, which pays the fees; null until the detailed balance is in. */
    private var available: BigDecimal? = null

    /** Sets title and hint and starts loading balance, minStake and maxStake. */
    abstract fun loadState()

    /** This contract's price (in BIT) in the node's price list. */
    abstract fun price(prices: ContractPrice): BigDecimal

    /** The contract request for an amount (in BIT). */
    abstract fun request(amount: BigDecimal): ContractRequestData

    /** What the wallet pays besides the fees: the amount when it leaves the wallet. */
    open fun spent(amount: BigDecimal): BigDecimal = BigDecimal.ZERO

    /** Told the wallet's available BIT when the detailed balance comes in. */
    open fun availableChanged(available: BigDecimal) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_stake_amount, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without "posId" nothing is wired: the screen shows the bare layout and its buttons do
        // nothing.
        posId = arguments?.getString("posId") ?: return
        // Runs first because it sets the title and hint read next, and subclasses register their
        // observers there.
        loadState()
        text(R.id.titleText).text = viewModel.title
        text(R.id.hintLabel).text = viewModel.hint
        view.findViewById<ImageView>(R.id.backButton).setOnClickListener { requireActivity().onBackPressed() }
        view.findViewById<TextButton>(R.id.cancelButton).setOnClickListener {
            // In CONFIRM, cancel returns to the input; in INPUT and RESPONSE it leaves the screen.
            if (viewModel.step == Step.CONFIRM) show(Step.INPUT) else requireActivity().onBackPressed()
        }
        view.findViewById<TextButton>(R.id.nextButton).setOnClickListener {
            // In RESPONSE a tap does nothing; the button is disabled there too.
            if (viewModel.step == Step.INPUT) check() else if (viewModel.step == Step.CONFIRM) submit()
        }
        viewModel.observeBalance(viewLifecycleOwner, Observer { balance ->
            available = MathUtils.INSTANCE.scale(balance?.amount, 10).also { availableChanged(it) }
            limitsChanged()
        })
        viewModel.tokenInfo.observe(viewLifecycleOwner, Observer { info ->
            // As the claim screen: a flat fee is the token's fee, a percent fee none.
            viewModel.setFee(
                if (info == null) null
                else if (FeeType.values()[info.feeType] == FeeType.FLAT) MathUtils.INSTANCE.scale(info.feeValue, 10)
                else BigDecimal.ZERO
            )
        })
        // contractFee stays null until prices arrive, and check reports the data as not loaded
        // until then.
        viewModel.contractPrice.observe(viewLifecycleOwner, Observer { prices ->
            viewModel.contractFee = prices?.let { price(it) }
        })
        // This token's info supplies the transaction fee; its observer is registered above, before
        // the request.
        viewModel.requestTokenInfo("0000000000000000000000000000000000000000000000000000000000000001")
        // The view model outlives the view: a pending confirmation is shown again, while a past
        // response goes back to input.
        show(if (viewModel.step == Step.CONFIRM) Step.CONFIRM else Step.INPUT)
    }

    /** Shows the balance the amount is taken from. */
    fun limitsChanged() {
        // Nothing is shown until a balance is known.
        val balance = viewModel.balance ?: return
        text(R.id.balanceText).text = getString(R.string.stake_balance, MathUtils.INSTANCE.format(balance))
    }

    /** The amount rule: above zero, within minStake..maxStake, fees and spending covered by the wallet. */
    private fun check() {
        val amount = requireView().findViewById<AppCompatEditText>(R.id.amountEditText).text.toString().trim()
            .toBigDecimalOrNull()
        // Null unless both the transaction fee and the contract's price are known.
        val fees = viewModel.fee?.let { fee -> viewModel.contractFee?.let { fee.add(it) } }
        val wallet = available
        // The first failing rule wins. Example: available 10, fee 0.1, price 0.5; delegating 9.5
        // needs 10.1 and fails, undelegating 9.5 needs 0.6 and passes.
        val error = when {
            amount == null || amount.signum() <= 0 -> getString(R.string.stake_amount_wrong)
            fees == null || wallet == null || viewModel.balance == null -> getString(R.string.stake_not_loaded)
            viewModel.minStake != null && amount < viewModel.minStake ->
                getString(R.string.stake_amount_below_min, MathUtils.INSTANCE.format(viewModel.minStake))
            viewModel.maxStake != null && amount > viewModel.maxStake ->
                getString(R.string.stake_amount_above_max, MathUtils.INSTANCE.format(viewModel.maxStake))
            // BigDecimal comparisons ignore scale, so 1.0 and 1.00 count as equal.
            fees.add(spent(amount)) > wallet -> getString(R.string.stake_amount_fees)
            else -> null
        }
        text(R.id.inputErrorText).text = error ?: ""
        // Restated so that amount and fees are non-null below.
        if (error != null || amount == null || fees == null) return
        viewModel.setAmount(amount)
        text(R.id.amountValueText).text = MathUtils.INSTANCE.format(amount)
        text(R.id.transactionFeeValueText).text = MathUtils.INSTANCE.format(viewModel.fee)
        text(R.id.contractFeeValueText).text = MathUtils.INSTANCE.format(viewModel.contractFee)
        text(R.id.totalAmountValueText).text = MathUtils.INSTANCE.format(fees.add(spent(amount)))
        show(Step.CONFIRM)
    }

    /** Posts the contract; the transaction pays the fee and the contract's price. */
    private fun submit() {
        // The step switches first, disabling next, so a second tap cannot post the transaction
        // again.
        show(Step.RESPONSE)
        val response = text(R.id.nodeResponseTextView)
        val request = TransactionHelper.buildTransactionRequest(
            requireContext(), viewModel.tokenInfo.value, request(viewModel.amount), viewModel.fee.add(viewModel.contractFee))
        // There is no retry on this screen: next stays disabled and cancel leaves.
        if (request == null) {
            response.text = "Request format failed"
            return
        }
        viewModel.postTransaction(listOf(request), response, requireView())
    }

    private fun show(step: Step) {
        viewModel.setStep(step)
        val root = requireView()
        root.findViewById<LinearLayout>(R.id.inputLayout).visibility = if (step == Step.INPUT) View.VISIBLE else View.GONE
        // The summary stays visible under the node's response.
        root.findViewById<LinearLayout>(R.id.confirmLayout).visibility = if (step == Step.INPUT) View.GONE else View.VISIBLE
        text(R.id.nodeResponseTextView).visibility = if (step == Step.RESPONSE) View.VISIBLE else View.GONE
        root.findViewById<TextButton>(R.id.cancelButton).setup(R.string.back, style = TextButton.Style.GRAY)
        val next = root.findViewById<TextButton>(R.id.nextButton)
        next.setup(if (step == Step.INPUT) R.string.next else R.string.confirm)
        next.isEnabled = step != Step.RESPONSE
    }

    private fun text(id: Int): AppCompatTextView = requireView().findViewById(id)
}

/**
 * delegationAmountFragment ("posId", "fromProviderPage"): BIT from the wallet to the contract, at
 * least the token's min stake.
 */
class DelegationAmountFragment : StakeAmountFragment() {
    override fun loadState() {
        viewModel.title = getString(R.string.delegate)
        viewModel.hint = getString(R.string.delegate_hint)
        viewModel.tokenInfo.observe(viewLifecycleOwner, Observer { info ->
            viewModel.minStake = info?.minStake?.let { MathUtils.INSTANCE.scale(it, 10) }
        })
    }

    override fun availableChanged(available: BigDecimal) {
        viewModel.balance = available
        // The fee rule narrows this further: with 5 available and 0.2 in fees, 4.8 is the most
        // that passes.
        viewModel.maxStake = available
    }

    /**
     * Takes the view model's price, not the price list.
     */
    override fun price(prices: ContractPrice): BigDecimal = viewModel.price

    override fun request(amount: BigDecimal) =
        ContractRequestData("delegate", mapOf("pos_id" to posId, "amount" to MathUtils.INSTANCE.toUnits(amount)))

    override fun spent(amount: BigDecimal): BigDecimal = amount
}

/** undelegationAmountFragment ("posId"): a part of the delegation to a pending undelegation. */
class UndelegationAmountFragment : StakeAmountFragment() {
    override fun loadState() {
        viewModel.title = getString(R.string.undelegate)
        viewModel.hint = getString(R.string.undelegate_hint)
        val validator = transferBackViewModel.validatorsRepo.getValidator(posId)
        // The amount comes out of the delegation, so balance and upper bound are the delegated
        // sum; minStake is left as the view model holds it.
        viewModel.balance = MathUtils.INSTANCE.scale(validator?.delegated, 10)
        viewModel.maxStake = viewModel.balance
    }

    override fun price(prices: ContractPrice): BigDecimal = MathUtils.INSTANCE.scale(prices.undelegatePrice, 10)

    override fun request(amount: BigDecimal) =
        ContractRequestData("undelegate", mapOf("pos_id" to posId, "amount" to MathUtils.INSTANCE.toUnits(amount)))
}

/**
 * transferBackAmountFragment ("posId"): a pending (status 0), non-zero undelegation of the contract
 * back to the wallet; the amount is that undelegation's whole amount.
 */
class TransferBackAmountFragment : StakeAmountFragment() {
    private var undelegateId: String? = null

    override fun loadState() {
        viewModel.title = getString(R.string.transfer_to_wallet)
        viewModel.hint = getString(R.string.transfer_back_hint)
        transferBackViewModel.transfers.observe(viewLifecycleOwner, Observer { transfers ->
            val pending = transfers.orEmpty()
                .firstOrNull { it.posId == posId && it.status == 0 && it.amount != BigDecimal.ZERO }
            // With none pending, the id and balance are null, and check stops at the not-loaded
            // error.
            undelegateId = pending?.id
            viewModel.balance = pending?.let { MathUtils.INSTANCE.scale(it.amount, 10) }
            // Minimum and maximum equal the balance, so only the whole amount passes.
            viewModel.minStake = viewModel.balance
            viewModel.maxStake = viewModel.balance
            limitsChanged()
        })
        transferBackViewModel.loadTransfers()
    }

    override fun price(prices: ContractPrice): BigDecimal = MathUtils.INSTANCE.scale(prices.transferPrice, 10)

    /**
     * The amount is not sent; the undelegation is named by its id.
     */
    override fun request(amount: BigDecimal) = ContractRequestData("transfer", mapOf("undelegate_id" to undelegateId))
}
