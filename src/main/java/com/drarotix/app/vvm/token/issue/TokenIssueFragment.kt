/*
 * Runs a three-step token-issue screen, INPUT, CONFIRM and RESPONSE. The view model's step decides
 * what the shared next button does and which layout updateStepLayout shows. On INPUT the next
 * button checks the fields one after another, copies each accepted value into the view model and
 * the confirm texts, and moves on only if no check failed. On CONFIRM it checks connectivity,
 * converts the stored amounts and builds a create_token contract request, whose JSON goes to
 * submitTransaction. The tokenInfo and contractPrice LiveData fill the confirm screen through
 * updateInfoTexts, which runs once both hold a value.
 */
package com.drarotix.app.vvm.token.issue

import android.content.Context
import android.content.res.ColorStateList
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.Observer
import com.drarotix.app.vvm.base.BaseFragment
import com.drarotix.app.vvm.common.TextButton
import com.drarotix.app.vvm.host.MainActivity
import com.drarotix.bit.R
import com.drarotix.app.data.api.ContractRequestData
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import java.math.BigDecimal
import java.math.RoundingMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.MathUtils
import unnamed.FeeType
import unnamed.TokenIssueViewModel
import unnamed.TokenIssueViewModel.TokenIssueStep
import unnamed.TransactionHelper
import unnamed.clearOverlay
import unnamed.normalizeDecimal
import unnamed.setOverlay
import unnamed.showToast
import unnamed.watchText

/**
 * Each view is looked up on demand with requireView().findViewById, and requireView throws when
 * the fragment has no view. Every handler here must therefore run only while the view exists.
 */
class TokenIssueFragment : BaseFragment() {

    /**
     * Koin supplies this lazily on first access. It holds the current step, the parsed form
     * values, the fee type and the LiveData that both this fragment and ButtonClickListener read.
     */
    val viewModel: TokenIssueViewModel by viewModel()

    companion object {

        const val STEP_INPUT = 0

    }


    /**
     * The layout is inflated without attaching it to the container, as fragments require; all
     * wiring happens later in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_token_issue, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The bottom navigation is hidden on every resume, and only when the host is a MainActivity
     * that has the bottomNavView; otherwise nothing changes.
     */
    override fun onResume() {
        super.onResume()
        val host = activity as? MainActivity
        host?.let {
            val bnv = it.findViewById<BottomNavigationView>(R.id.bottomNavView)
            bnv?.visibility = View.GONE
        }
    }

    /**
     * The order here is: static texts and listeners first, then the fee-type and token-type
     * toggles, then the next-button state machine, then the token info load and the two observers
     * that fill the confirm screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<AppCompatTextView>(R.id.titleText).setText(R.string.token_issue)

        // Editing the field puts back the normal border at once, undoing the red border that a
        // failed next click set through setFieldError(true).
        requireView().findViewById<AppCompatEditText>(R.id.tokenNameEditText).watchText {
            requireView().findViewById<AppCompatEditText>(R.id.tokenNameEditText).setFieldErrorState(false)
        }

        // AllCaps turns typed letters upper-case and LengthFilter stops input after 6 characters,
        // so typed input already meets the 1 to 6 length check done on next.
        requireView().findViewById<EditText>(R.id.tokenTickerEditText).filters = arrayOf(
            InputFilter.AllCaps(), InputFilter.LengthFilter(6)
        )
        // Besides clearing the error border, each edit copies the ticker text into the user fee
        // ticker label, so the fee row shows the token's own ticker as it is typed.
        requireView().findViewById<AppCompatEditText>(R.id.tokenTickerEditText).watchText {
            requireView().findViewById<AppCompatEditText>(R.id.tokenTickerEditText).setFieldErrorState(false)
            requireView().findViewById<AppCompatTextView>(R.id.userTxFeeTicker).setText(it)
        }
        requireView().findViewById<AppCompatEditText>(R.id.tokenSupplyEditText).watchText {requireView().findViewById<AppCompatEditText>(R.id.tokenSupplyEditText).setFieldErrorState(false)}
        // Fee errors are drawn on the surrounding feeLayout rather than on the edit text, so this
        // watcher clears the border there.
        requireView().findViewById<AppCompatEditText>(R.id.userTxFeeValue).watchText {
            requireView().findViewById<LinearLayout>(R.id.feeLayout).setFieldErrorState(false)
        }

        // The amount and transaction fee tickers are fixed to BIT; only the user fee ticker
        // follows the token ticker.
        requireView().findViewById<AppCompatTextView>(R.id.amountTicker).text = "BIT"

        requireView().findViewById<AppCompatTextView>(R.id.transactionFeeTicker).text = "BIT"

        requireView().findViewById<TextButton>(R.id.cancelButton).setup(R.string.cancel, style = TextButton.Style.GRAY)

        requireView().findViewById<TextButton>(R.id.nextButton).setup(R.string.next)

        // Action codes 1 and 2 both call the activity's onBackPressed, so the back arrow and the
        // title act the same.
        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener(ButtonClickListener(1, this))
        requireView().findViewById<AppCompatTextView>(R.id.titleText).setOnClickListener(ButtonClickListener(2, this))


        // The screen starts with the flat-fee look: the percent icon is greyed and the minimum-fee
        // label and field are hidden. This matches what action 3 sets.
        ImageViewCompat.setImageTintList(
            requireView().findViewById<ImageView>(R.id.percentFee),
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.button_background_gray))
        )

        requireView().findViewById<AppCompatTextView>(R.id.tokenMinFeeLabel).visibility = View.GONE
        requireView().findViewById<AppCompatEditText>(R.id.tokenMinFeeText).visibility = View.GONE

        requireView().findViewById<ImageView>(R.id.flatFee).setOnClickListener(ButtonClickListener(3, this))

        requireView().findViewById<ImageView>(R.id.percentFee).setOnClickListener(ButtonClickListener(4, this))

        // The radio choice sets viewModel.tokenType to 0 for non-reissuable, 1 for reissuable and
        // 2 for minable. Only 2 shows the minable input and confirm sections.
        requireView().findViewById<RadioGroup>(R.id.tokenTypeGroup).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.reissuable -> {
                    viewModel.tokenType = 1
                    requireView().findViewById<LinearLayout>(R.id.minableParams).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.minableParamsConfirm).visibility = View.GONE

                }
                R.id.nonreissuable -> {
                    viewModel.tokenType = 0
                    requireView().findViewById<LinearLayout>(R.id.minableParams).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.minableParamsConfirm).visibility = View.GONE
                }
                R.id.minable -> {
                    viewModel.tokenType = 2
                    requireView().findViewById<LinearLayout>(R.id.minableParams).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.minableParamsConfirm).visibility = View.VISIBLE


                }
            }
            // The scroll is posted so that it runs after the visibility change has been laid out,
            // so FOCUS_DOWN reaches the true bottom once the minable section appears or
            // disappears.
            requireView().findViewById<ScrollView>(R.id.inputLayout).run {
                post {
                    requireView().findViewById<ScrollView>(R.id.inputLayout).fullScroll(ScrollView.FOCUS_DOWN)
                }
            }
        }

        // Each click acts on the current step. The checks are nested, so each one runs only if the
        // ones before it passed. Only the first failing field gets a red border. Fields that
        // passed before it are already written to the view model and the confirm texts.
        requireView().findViewById<TextButton>(R.id.nextButton).setOnClickListener {
            when (viewModel.step) {
                TokenIssueStep.INPUT -> {
                    @Suppress("NAME_SHADOWING")
                    val name = requireView().findViewById<AppCompatEditText>(R.id.tokenNameEditText).text.toString()
                    // A name must have 1 to 40 characters. The text is not trimmed, so a name of
                    // only spaces passes.
                    var failedValidation = name.isEmpty() || name.length > 40
                    if (!failedValidation) {
                        requireView().findViewById<AppCompatTextView>(R.id.tokenNameValueText).text = name
                        viewModel.tokenName = name
                        @Suppress("NAME_SHADOWING")
                        val ticker = requireView().findViewById<AppCompatEditText>(R.id.tokenTickerEditText).text.toString()
                        // The ticker must have 1 to 6 characters. The input filters already cap
                        // typed text at 6, so in practice this catches mostly an empty field.
                        failedValidation = ticker.isEmpty() || ticker.length > 6
                        if (!failedValidation) {
                            requireView().findViewById<AppCompatTextView>(R.id.tokenTickerValueText).text = ticker
                            requireView().findViewById<AppCompatTextView>(R.id.tokenUserFeeTicker).text = ticker
                            viewModel.ticker = ticker
                            @Suppress("NAME_SHADOWING")
                            val rawStr = requireView().findViewById<AppCompatEditText>(R.id.tokenSupplyEditText).text.toString()
                            // An empty supply is marked at once, before any parsing.
                            if (rawStr.isEmpty()) {
                                failedValidation = true
                                requireView().findViewById<AppCompatEditText>(R.id.tokenSupplyEditText).setFieldError(failedValidation)
                            } else {
                                // normalizeDecimal runs before parsing; text that still does not
                                // parse, such as a lone separator, is marked like a bad value.
                                val decValue = normalizeDecimal(rawStr).toBigDecimalOrNull()
                                // The range is inclusive at both ends: 0 and 1844674407 pass,
                                // while -1 and 1844674407.5 fail.
                                if (decValue == null || decValue < BigDecimal.ZERO || decValue > BigDecimal.valueOf(1844674407L)) {
                                    failedValidation = true
                                    requireView().findViewById<AppCompatEditText>(R.id.tokenSupplyEditText).setFieldError(failedValidation)
                                } else {
                                    // The supply is stored as entered, in whole-token terms. It is
                                    // converted with toUnits only when the request is built.
                                    requireView().findViewById<AppCompatTextView>(R.id.tokenSupplyValueText).text = MathUtils.INSTANCE.format(decValue)
                                    viewModel.emission = decValue
                                    // The five minable fields are parsed for every token type,
                                    // even when minableParams is hidden, with normalizeDecimal like
                                    // supply and fee. Text that does not parse, such as an empty
                                    // field, counts as 0, the fields' default.
                                    viewModel.blockReward = normalizeDecimal(requireView().findViewById<AppCompatEditText>(R.id.blockRewardEditText).text.toString()).toBigDecimalOrNull() ?: BigDecimal.ZERO
                                    viewModel.refShare = normalizeDecimal(requireView().findViewById<AppCompatEditText>(R.id.refShareValue).text.toString()).toBigDecimalOrNull() ?: BigDecimal.ZERO
                                    viewModel.maxSupply = normalizeDecimal(requireView().findViewById<AppCompatEditText>(R.id.tokenMaxSupplyEditText).text.toString()).toBigDecimalOrNull() ?: BigDecimal.ZERO
                                    viewModel.refStake = normalizeDecimal(requireView().findViewById<AppCompatEditText>(R.id.refStakeEditText).text.toString()).toBigDecimalOrNull() ?: BigDecimal.ZERO
                                    viewModel.minStake = normalizeDecimal(requireView().findViewById<AppCompatEditText>(R.id.minStakeEditText).text.toString()).toBigDecimalOrNull() ?: BigDecimal.ZERO
                                    // The max supply has the same upper bound as the supply.
                                    if (BigDecimal.valueOf(1844674407L) < viewModel.maxSupply) {
                                        failedValidation = true
                                        requireView().findViewById<AppCompatEditText>(R.id.tokenMaxSupplyEditText).setFieldError(failedValidation)
                                    } else if (viewModel.emission < viewModel.referrerStake()) {
                                        failedValidation = true
                                        requireView().findViewById<AppCompatEditText>(R.id.tokenSupplyEditText).setFieldError(failedValidation)
                                    } else if (viewModel.referrerStake() < viewModel.tokenMinStake()) {
                                        failedValidation = true
                                        requireView().findViewById<AppCompatEditText>(R.id.refStakeEditText).setFieldError(failedValidation)
                                    } else if (viewModel.tokenMinStake() < BigDecimal(0)) {
                                        failedValidation = true
                                        requireView().findViewById<AppCompatEditText>(R.id.minStakeEditText).setFieldError(failedValidation)
                                    } else {
                                        // The fee type chosen with the flat or percent icon
                                        // decides how the fee field is read and which limits
                                        // apply.
                                        when (viewModel.feeType) {
                                            FeeType.FLAT -> {
                                                val valueStr = requireView().findViewById<AppCompatEditText>(
                                                    R.id.userTxFeeValue
                                                ).text.toString()
                                                // An empty fee marks the whole fee row; the view
                                                // model's fee values are left as they were.
                                                if (valueStr.isEmpty()) {
                                                    failedValidation = true
                                                    requireView().findViewById<LinearLayout>(R.id.feeLayout).setFieldError(failedValidation)
                                                } else {
                                                    // BigDecimal(String) throws NumberFormatException
                                                    // when text is not numeric even after
                                                    // normalizeDecimal. The catch marks the row, shows
                                                    // 0.0 on the confirm screen, zeroes both fees, and
                                                    // yields null so the range check below is skipped.
                                                    val dec = try {
                                                        BigDecimal(normalizeDecimal(valueStr))
                                                    } catch (exc: NumberFormatException) {
                                                        failedValidation = true
                                                        requireView().findViewById<LinearLayout>(R.id.feeLayout).setFieldError(true)
                                                        requireView().findViewById<AppCompatTextView>(
                                                            R.id.tokenUserFeeValueText
                                                        ).text = "0.0"
                                                        viewModel.setUserFee(BigDecimal.ZERO)
                                                        viewModel.setMinFee(BigDecimal.ZERO)
                                                        null
                                                    }
                                                    dec?.let {
                                                        // A flat fee must be between 0 and 1844674407
                                                        // inclusive, the same bound as the supply.
                                                        if (it < BigDecimal.ZERO || it > BigDecimal.valueOf(1844674407L)) {
                                                            failedValidation = true
                                                            requireView().findViewById<LinearLayout>(R.id.feeLayout).setFieldError(failedValidation)
                                                        } else {
                                                            requireView().findViewById<AppCompatTextView>(
                                                                R.id.tokenUserFeeValueText
                                                            ).text = MathUtils.INSTANCE.format(it)
                                                            requireView().findViewById<AppCompatTextView>(
                                                                R.id.tokenUserFeeTicker
                                                            ).visibility = View.VISIBLE
                                                            // The flat fee is stored as entered and becomes
                                                            // units only at submit. The minimum fee is forced to
                                                            // 0, because a minimum applies only to percent fees.
                                                            viewModel.setUserFee(it)
                                                            viewModel.setMinFee(BigDecimal.ZERO)
                                                        }
                                                    }
                                                }
                                            }
                                            // For a percent fee, the fee is a percentage between 0
                                            // and 100, and a separate minimum fee is also
                                            // required.
                                            FeeType.PERCENT -> {
                                                val valueStr = requireView().findViewById<AppCompatEditText>(
                                                    R.id.userTxFeeValue
                                                ).text.toString()
                                                if (valueStr.isEmpty()) {
                                                    failedValidation = true
                                                    requireView().findViewById<LinearLayout>(R.id.feeLayout).setFieldError(failedValidation)
                                                } else {
                                                    val dec = try {
                                                        BigDecimal(normalizeDecimal(valueStr))
                                                    } catch (exc: NumberFormatException) {
                                                        failedValidation = true
                                                        requireView().findViewById<LinearLayout>(R.id.feeLayout).setFieldError(true)
                                                        requireView().findViewById<AppCompatTextView>(
                                                            R.id.tokenUserFeeValueText
                                                        ).text = "0.0"
                                                        viewModel.setUserFee(BigDecimal.ZERO)
                                                        null
                                                    }
                                                    // The range is inclusive: 0 and 100 pass, 100.01 and
                                                    // -0.5 fail.
                                                    dec?.let { percentFee ->
                                                        if (percentFee < BigDecimal.ZERO || percentFee > BigDecimal.valueOf(100L)) {
                                                            failedValidation = true
                                                            requireView().findViewById<LinearLayout>(R.id.feeLayout).setFieldError(failedValidation)
                                                        } else {
                                                            // The confirm screen shows the percentage through
                                                            // the percent_s_value string, and the token ticker
                                                            // is hidden because a percentage has no ticker.
                                                            requireView().findViewById<AppCompatTextView>(
                                                                R.id.tokenUserFeeValueText
                                                            ).text = getString(R.string.percent_s_value, MathUtils.INSTANCE.formatPercent(percentFee.toDouble()))
                                                            requireView().findViewById<AppCompatTextView>(
                                                                R.id.tokenUserFeeTicker
                                                            ).visibility = View.GONE
                                                            // The percentage is stored times 100, so 2.5%
                                                            // becomes 250 and 0.125% becomes 12.5. Any fraction
                                                            // left is rounded only at submit.
                                                            viewModel.setUserFee(percentFee * BigDecimal(100))
                                                            val minFeeStr = requireView().findViewById<AppCompatEditText>(
                                                                R.id.tokenMinFeeText
                                                            ).text.toString()
                                                            // The minimum-fee field is shown only in percent
                                                            // mode, and here it is required; an empty value
                                                            // marks that field.
                                                            if (minFeeStr.isEmpty()) {
                                                                failedValidation = true
                                                                requireView().findViewById<AppCompatEditText>(
                                                                    R.id.tokenMinFeeText
                                                                ).setFieldError(failedValidation)
                                                            } else {
                                                                // Parsing works as for the fee itself. On bad text
                                                                // the confirm text shows 0.0 and the minimum fee is
                                                                // zeroed.
                                                                val minFeeDec = try {
                                                                    BigDecimal(normalizeDecimal(minFeeStr))
                                                                } catch (exc: NumberFormatException) {
                                                                    failedValidation = true
                                                                    requireView().findViewById<AppCompatEditText>(
                                                                        R.id.tokenMinFeeText
                                                                    ).setFieldError(failedValidation)
                                                                    requireView().findViewById<AppCompatTextView>(
                                                                        R.id.minFeeValueText
                                                                    ).text = "0.0"
                                                                    viewModel.setMinFee(BigDecimal.ZERO)
                                                                    null // Set the minFeeDec variable to null
                                                                }
                                                                minFeeDec?.let {
                                                                    // Unlike the flat user fee, the minimum fee is
                                                                    // converted with toUnits right away, so minFee
                                                                    // already holds units when the request is built.
                                                                    if (it < BigDecimal.ZERO || it > BigDecimal.valueOf(1844674407L)) {
                                                                        failedValidation = true
                                                                        requireView().findViewById<AppCompatEditText>(
                                                                            R.id.tokenMinFeeText
                                                                        ).setFieldError(failedValidation)
                                                                    } else {
                                                                        requireView().findViewById<AppCompatTextView>(
                                                                            R.id.minFeeValueText
                                                                        ).text = MathUtils.INSTANCE.format(it)
                                                                        viewModel.setMinFee(MathUtils.INSTANCE.toUnits(it))
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // This runs only when the name passed and the ticker check failed.
                            requireView().findViewById<AppCompatEditText>(R.id.tokenTickerEditText).setFieldError(failedValidation)
                        }
                    } else {
                        // This runs only when the name check failed; nothing after it was read.
                        requireView().findViewById<AppCompatEditText>(R.id.tokenNameEditText).setFieldError(failedValidation)
                    }

                    // The screen moves to CONFIRM only when every check above passed. Either way,
                    // updateStepLayout at the end of the click redraws the current step.
                    if (!failedValidation) {
                        viewModel.setStep(TokenIssueStep.CONFIRM)
                    }
                }
                TokenIssueStep.CONFIRM -> {
                    // The step moves to RESPONSE only after the connectivity check. With no
                    // network, a toast is shown, the confirm screen stays for a retry, and nothing
                    // is submitted.
                    // The cast is non-null, so a detached fragment, where activity is null, throws
                    // here instead of skipping the check.
                    val connMgr = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // activeNetworkInfo can be null when there is no network. The comparison with
                    // true then makes connected false.
                    val connected = connMgr.activeNetworkInfo?.isConnected == true
                    if (!connected) {
                        showToast(getString(R.string.no_internet))
                    } else {
                        // The step becomes RESPONSE before the request is built. The final
                        // updateStepLayout then shows the response view even if building the
                        // request fails.
                        viewModel.setStep(TokenIssueStep.RESPONSE)
                        viewModel.run {

                            // txFeeForUser is converted by fee type. A flat fee goes through
                            // toUnits. A percent value such as 12.5 is rounded with HALF_DOWN to
                            // 12, and 12.6 becomes 13; exact halves go toward zero.
                            var userFee = txFeeForUser
                            if (feeType == FeeType.FLAT) {
                                userFee = MathUtils.INSTANCE.toUnits(userFee)
                            } else if (feeType == FeeType.PERCENT) {
                                userFee = userFee.setScale(0, RoundingMode.HALF_DOWN)
                            }

                            // The supply, entered in whole tokens, is converted to base units for
                            // total_supply.
                            val totalSupplyCustomBase = MathUtils.INSTANCE.toUnits(emission)
                            @Suppress("NAME_SHADOWING")
                            val tokenName = if (tokenName.isNullOrEmpty()) null else tokenName

                            // fee_type is the FeeType ordinal. A minable token, tokenType 2, sends
                            // reissuable 0 and minable 1 with every minable amount run through
                            // toUnits. ref_share is refShare times 100 cut to an integer, so
                            // 12.345 becomes 1234. The transferred amount is issueFee() plus
                            // transactionFee(). An empty or null token name is sent as null.
                            val request = TransactionHelper.buildTransactionRequest(
                                context,
                                tokenInfo.value,

                                contractRequestData = ContractRequestData(
                                    "create_token",
                                    if (tokenType == 2)
                                        mapOf(
                                            "fee_type" to feeType.ordinal,
                                            "fee_value" to userFee,
                                            "fee_min" to minFee,
                                            "decimals" to BigDecimal(10),
                                            "total_supply" to totalSupplyCustomBase,
                                            "ticker" to ticker,
                                            "name" to tokenName,
                                            "reissuable" to 0,
                                            "max_supply" to MathUtils.INSTANCE.toUnits(maxSupply),
                                            "block_reward" to MathUtils.INSTANCE.toUnits(blockReward),
                                            "min_stake" to MathUtils.INSTANCE.toUnits(minStake),
                                            "referrer_stake" to MathUtils.INSTANCE.toUnits(refStake),
                                            "ref_share" to (refShare * BigDecimal(100)).toBigInteger(),
                                            "minable" to 1

                                        )
                                    else {
                                        // For the other types, reissuable carries tokenType
                                        // itself: 0 for non-reissuable and 1 for reissuable. No
                                        // minable keys are sent.
                                        mapOf(
                                            "fee_type" to feeType.ordinal,
                                            "fee_value" to userFee,
                                            "fee_min" to minFee,
                                            "decimals" to BigDecimal(10),
                                            "total_supply" to totalSupplyCustomBase,
                                            "ticker" to ticker,
                                            "name" to tokenName,
                                            "reissuable" to tokenType
                                        )
                                    }
                                ),
                                amount = issueFee() + transactionFee()
                            )
                            // The request is serialised with Gson, and the response view is passed
                            // along so the reply can be shown there.
                            request?.let {
                                submitTransaction(
                                    Gson().toJson(it),
                                    requireView().findViewById<AppCompatTextView>(R.id.nodeResponseTextView),
                                    view
                                )
                            } ?: run {
                                // When no request could be built, this message appears in the
                                // response view, which is already visible because the step is
                                // RESPONSE.
                                requireView().findViewById<TextView>(R.id.nodeResponseTextView)?.text =
                                    "Request format failed"
                            }
                        }
                    }

                }
                else -> {
                }
            }

            // This runs after every next click, including failed checks and the offline case. In
            // those cases the step is unchanged and the same layout is simply redrawn.
            updateStepLayout()
        }

        // Action 0 depends on the step: on INPUT it leaves the screen, on CONFIRM it goes back to
        // INPUT, and it then redraws the layout.
        requireView().findViewById<TextButton>(R.id.cancelButton).setOnClickListener(ButtonClickListener(0, this))

        // This requests token info for a fixed id. The result arrives later through the tokenInfo
        // observer below.
        viewModel.loadTokenInfo("0000000000000000000000000000000000000000000000000000000000000001")

        // Each observer first checks the other LiveData, so updateInfoTexts runs only once both
        // hold a value, whichever arrives last. Any later change to either one runs it again.
        viewModel.tokenInfo.observe(viewLifecycleOwner, Observer { info ->
            if (viewModel.contractPrice.value != null)
                updateInfoTexts()
        })

        viewModel.contractPrice.observe(viewLifecycleOwner, Observer {
            if (viewModel.tokenInfo.value != null)
                updateInfoTexts()
        })


    }

    /**
     * Shows the layout for the current step and sets the button labels. It reads only view model
     * state, so it can be called after any step change.
     */
    private fun updateStepLayout() {


        when (viewModel.step) {

            TokenIssueStep.INPUT -> {
                requireView().findViewById<View>(R.id.progressDot).background = requireContext().getDrawable(R.drawable.dot_inactive)
                requireView().findViewById<ScrollView>(R.id.inputLayout).visibility = View.VISIBLE
                requireView().findViewById<ScrollView>(R.id.confirmLayout).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.nodeResponseTextView).visibility = View.GONE
                requireView().findViewById<TextButton>(R.id.cancelButton).setText(R.string.cancel)
                requireView().findViewById<TextButton>(R.id.nextButton).setText(R.string.next)
                requireView().findViewById<LinearLayout>(R.id.buttonsLayout).visibility = View.VISIBLE
            }

            TokenIssueStep.CONFIRM -> {
                requireView().findViewById<LinearLayout>(R.id.dotLayout).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.progressDot).background = requireContext().getDrawable(R.drawable.dot_active)
                // INVISIBLE hides the input form but keeps its space in the layout. The confirm
                // layout appears in its place.
                requireView().findViewById<ScrollView>(R.id.inputLayout).visibility = View.INVISIBLE
                requireView().findViewById<ScrollView>(R.id.confirmLayout).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.nodeResponseTextView).visibility = View.GONE
                requireView().findViewById<TextButton>(R.id.cancelButton).setText(R.string.back)
                requireView().findViewById<TextButton>(R.id.nextButton).setText(R.string.confirm)

                requireView().findViewById<LinearLayout>(R.id.buttonsLayout).visibility = View.VISIBLE
                // The token type label follows the tokenType values set by the radio group: 0, 1
                // and 2.
                requireView().findViewById<AppCompatTextView>(R.id.transactionTokenTypeText).setText(when (viewModel.tokenType) {
                    0 -> R.string.token_type_non_reissuable
                    1 -> R.string.token_type_reissuable
                    2 -> R.string.token_type_minable
                    else -> 0

                })
                // These values are shown with plain BigDecimal toString rather than MathUtils
                // formatting. A minable field that did not parse therefore shows 0.
                requireView().findViewById<AppCompatTextView>(R.id.tokenMaxSupplyText).text = viewModel.maxSupply.toString()
                requireView().findViewById<AppCompatTextView>(R.id.blockRewardText).text = viewModel.blockReward.toString()
                requireView().findViewById<AppCompatTextView>(R.id.tokenMinStakeText).text = viewModel.tokenMinStake().toString()
                requireView().findViewById<AppCompatTextView>(R.id.referrerStakeText).text = viewModel.referrerStake().toString()
                requireView().findViewById<AppCompatTextView>(R.id.referrerShareText).text = viewModel.refShare.toString()

                // If both values are present, the texts are filled now. Otherwise the first
                // missing one is requested and an overlay is shown; updateInfoTexts clears it once
                // the observers fire. If both are missing, only token info is requested here.
                if (!(viewModel.tokenInfo.value == null || viewModel.contractPrice.value == null)) {
                    updateInfoTexts()
                } else {
                    if (viewModel.tokenInfo.value == null) {
                        viewModel.loadTokenInfo("0000000000000000000000000000000000000000000000000000000000000001")
                        activity?.findViewById<FrameLayout>(R.id.mainRootLayout)?.setOverlay()
                    } else if (viewModel.contractPrice.value == null) {
                        viewModel.loadContractPrice()
                        activity?.findViewById<FrameLayout>(R.id.mainRootLayout)?.setOverlay()
                    }
                }



            }
            // Only the response view stays visible. The buttons bar is gone, so next and cancel
            // can no longer be clicked from this step.
            TokenIssueStep.RESPONSE -> {
                requireView().findViewById<LinearLayout>(R.id.dotLayout).visibility = View.INVISIBLE
                requireView().findViewById<ScrollView>(R.id.inputLayout).visibility = View.INVISIBLE
                requireView().findViewById<ScrollView>(R.id.confirmLayout).visibility = View.INVISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.nodeResponseTextView).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.buttonsLayout).visibility = View.GONE
            }

        }

    }

    /**
     * Clears the loading overlay first, then fills whatever is available. The issue fee is shown
     * only when the contract price carries a create_token price.
     */
    fun updateInfoTexts() {
        activity?.findViewById<FrameLayout>(R.id.mainRootLayout)?.clearOverlay()
        viewModel.tokenInfo.value?.let {
            requireView().findViewById<AppCompatTextView>(R.id.tokenOwnerValueText).text = it.owner
            // The transaction fee is shown only when token info is present, next to the owner.
            requireView().findViewById<AppCompatTextView>(R.id.transactionFeeValueText).text = MathUtils.INSTANCE.format(viewModel.transactionFee())
        }

        viewModel.contractPrice.value?.let {
            if (it.createTokenPrice != null) {
                // The issue fee text is set only in this case; otherwise it keeps its earlier
                // text.
                requireView().findViewById<AppCompatTextView>(R.id.tokenIssueFeeValueText).text = MathUtils.INSTANCE.format(viewModel.issueFee())
            }
        }
    }

    /**
     * Holds the fragment it acts on and a code chosen at creation: 0 is cancel or step back, 1 is
     * the back arrow, 2 is the title, 3 selects the flat fee and 4 selects the percent fee.
     */
    private class ButtonClickListener(private val action: Int, private val fragment: TokenIssueFragment) : View.OnClickListener {
        override fun onClick(view: View?) {
            when(action) {
                // On CONFIRM this returns to INPUT with the entered values kept. On RESPONSE it
                // only redraws the layout.
                0 -> {
                    when (fragment.viewModel.step) {
                        TokenIssueStep.INPUT -> {
                            fragment.activity?.onBackPressed()
                        }
                        TokenIssueStep.CONFIRM -> {
                            fragment.viewModel.setStep(TokenIssueStep.INPUT)
                        }
                        else -> {
                        }
                    }
                    fragment.updateStepLayout()
                }
                1 -> {
                    fragment.activity?.onBackPressed()
                }
                2 -> {
                    fragment.activity?.onBackPressed()
                }
                // A null tint shows the flat icon in its own colours, while the percent icon is
                // greyed. The minimum-fee fields are hidden but not cleared; flat validation
                // ignores them and sets the minimum fee to 0.
                3 -> {
                    fragment.viewModel.feeType = FeeType.FLAT
                    ImageViewCompat.setImageTintList(fragment.requireView().findViewById<ImageView>(R.id.flatFee), null)
                    ImageViewCompat.setImageTintList(
                        fragment.requireView().findViewById<ImageView>(R.id.percentFee),
                        ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.button_background_gray))
                    )
                    fragment.requireView().findViewById<TextView>(R.id.tokenMinFeeLabel).visibility = View.GONE
                    fragment.requireView().findViewById<EditText>(R.id.tokenMinFeeText).visibility = View.GONE
                    fragment.requireView().findViewById<TextView>(R.id.userTxFeeTicker).visibility = View.VISIBLE
                }
                // This mirrors action 3: the flat icon is greyed, the percent icon untinted, the
                // minimum-fee fields shown and the fee ticker hidden, since a percentage has no
                // ticker.
                4 -> {
                    fragment.viewModel.feeType = FeeType.PERCENT
                    ImageViewCompat.setImageTintList(
                        fragment.requireView().findViewById<ImageView>(R.id.flatFee),
                        ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.button_background_gray))
                    )
                    ImageViewCompat.setImageTintList(fragment.requireView().findViewById<ImageView>(R.id.percentFee), null)
                    fragment.requireView().findViewById<TextView>(R.id.tokenMinFeeLabel).visibility = View.VISIBLE
                    fragment.requireView().findViewById<EditText>(R.id.tokenMinFeeText).visibility = View.VISIBLE
                    fragment.requireView().findViewById<TextView>(R.id.userTxFeeTicker).visibility = View.GONE
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }


    /**
     * Used only by the text watchers, with false, to put back the normal border as the user types.
     */
    private fun View.setFieldErrorState(error: Boolean) {
        if (error) {
            setBackgroundResource(R.drawable.border_stroke_xsmall_corners_error)
        } else {
            setBackgroundResource(R.drawable.border_stroke_xsmall_corners)
        }
    }

    /**
     * Used by the validation on next to mark a field or the fee row. It draws the same two
     * backgrounds as setFieldErrorState.
     */
    fun View.setFieldError(error: Boolean) {
        if (error) {
            setBackgroundResource(R.drawable.border_stroke_xsmall_corners_error)
        } else {
            setBackgroundResource(R.drawable.border_stroke_xsmall_corners)
        }
    }


}
