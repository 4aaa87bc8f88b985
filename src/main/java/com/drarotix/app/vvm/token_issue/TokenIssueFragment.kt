/*
 * Runs a three-step token issue form: validated input, a confirmation screen, and a node response
 * view. The step is held in the view model's `state`, which the Next and Cancel buttons change
 * before `updateViewForState` shows the matching layout. Input checks run as a nested chain that
 * stops at the first bad field, writing accepted values into both the confirm labels and the view
 * model. On confirmation, the stored values are turned into JSON, serialized, hashed field by
 * field with SHA-256, signed, and sent on an IO coroutine. Owner and fee details are shown only
 * after both `tokenInfo` and `contractPrice` have loaded.
 */
package com.drarotix.app.vvm.token_issue

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.drarotix.app.utils.BaseFragment
import com.drarotix.app.vvm.common.TextButton
import com.drarotix.app.vvm.host.MainActivity
import com.drarotix.bit.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.math.BigDecimal
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.google.gson.Gson
import kotlin.random.Random
import org.spongycastle.util.encoders.Hex
import unnamed.MathUtils
import unnamed.TokenStore
import unnamed.TransactionSigner
import unnamed.clearOverlay
import unnamed.normalizeDecimal
import unnamed.watchText
import unnamed.setOverlay

/**
 * Fragment for the token issue flow; all form values and the current step live in the view model
 * rather than in fragment fields, so view lookups are repeated wherever a view is needed.
 */
class TokenIssueFragment : BaseFragment() {

    /**
     * Koin-provided view model that holds the step, the entered values, the fee type and the
     * LiveData for token info and contract prices.
     */
    private val viewModel by viewModel<TokenIssueViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_token_issue, container, false)
    }

    /**
     * Wires the input watchers, the fee type toggles and the Next/Cancel step handlers, then
     * requests token info and registers the two observers that fill the confirm screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatTextView>(R.id.titleText).setText(R.string.token_issue)

        // Any edit clears the error border on the name field; the error is set again only by the
        // Next handler.
        requireView().findViewById<AppCompatEditText>(R.id.tokenNameEditText)
            .watchText(onChange = {
            requireView().findViewById<AppCompatEditText>(R.id.tokenNameEditText).setInputError(false)
        })
        // AllCaps upper-cases typed letters and LengthFilter stops input after 6 characters, so
        // the later 1–6 length check mostly catches an empty ticker.
        requireView().findViewById<AppCompatEditText>(R.id.tokenTickerEditText).apply {
            filters = arrayOf(
                InputFilter.AllCaps(),
                InputFilter.LengthFilter(6)
            )
        }.watchText(onChange = {
            requireView().findViewById<AppCompatEditText>(R.id.tokenTickerEditText).setInputError(false)
            requireView().findViewById<AppCompatTextView>(R.id.userTxFeeTicker).text = it
        })
        requireView().findViewById<AppCompatEditText>(R.id.tokenSupplyEditText)
            .watchText(onChange = {
            requireView().findViewById<AppCompatEditText>(R.id.tokenSupplyEditText).setInputError(false)
        })
        // The error for the fee value is drawn on the surrounding feeLayout, not on the edit text
        // itself, so clearing it targets the same layout.
        requireView().findViewById<AppCompatEditText>(R.id.userTxFeeValue)
            .watchText(onChange = {
            requireView().findViewById<LinearLayout>(R.id.feeLayout).setInputError(false)
        })
        // The amount and network fee labels are fixed to BIT, unlike the user fee label that
        // follows the ticker.
        requireView().findViewById<AppCompatTextView>(R.id.amountTicker).text = "BIT"
        requireView().findViewById<AppCompatTextView>(R.id.transactionFeeTicker).text = "BIT"

        requireView().findViewById<TextButton>(R.id.cancelButton).setup(R.string.cancel, style = TextButton.Style.GRAY)
        requireView().findViewById<TextButton>(R.id.nextButton).setup(R.string.next)

        // Back button
        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener {
            (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
        }

        // Title text
        requireView().findViewById<AppCompatTextView>(R.id.titleText).setOnClickListener {
            (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
        }

        // Flat percent choice
        ImageViewCompat.setImageTintList(requireView().findViewById<ImageView>(R.id.percentFee),
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.button_background_gray)))
        // Initial look matches the flat choice: percent icon grayed and the minimum fee inputs
        // hidden.
        requireView().findViewById<AppCompatTextView>(R.id.tokenMinFeeLabel).visibility = View.GONE
        requireView().findViewById<AppCompatEditText>(R.id.tokenMinFeeText).apply {
            visibility = View.GONE
        }

        // Choosing flat clears the tint on its own icon (showing it as selected), grays the
        // percent icon and hides the minimum fee inputs, since only the percent type uses a
        // minimum fee.
        requireView().findViewById<ImageView>(R.id.flatFee).setOnClickListener {
            viewModel.newTokenFeeType = TokenIssue.FeeType.FLAT

            ImageViewCompat.setImageTintList(requireView().findViewById<ImageView>(R.id.flatFee), null)
            ImageViewCompat.setImageTintList(requireView().findViewById<ImageView>(R.id.percentFee),
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.button_background_gray)))
            requireView().findViewById<AppCompatTextView>(R.id.tokenMinFeeLabel).visibility = View.GONE
            requireView().findViewById<AppCompatEditText>(R.id.tokenMinFeeText).apply {
                visibility = View.GONE
            }
        }
        // Mirror of the flat handler: percent becomes the fee type, its icon loses the gray tint
        // and the minimum fee label and field are shown.
        requireView().findViewById<ImageView>(R.id.percentFee).setOnClickListener {
            viewModel.newTokenFeeType = TokenIssue.FeeType.PERCENT

            ImageViewCompat.setImageTintList(requireView().findViewById<ImageView>(R.id.flatFee),
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.button_background_gray)))
            ImageViewCompat.setImageTintList(requireView().findViewById<ImageView>(R.id.percentFee), null)
            requireView().findViewById<AppCompatTextView>(R.id.tokenMinFeeLabel).visibility = View.VISIBLE
            requireView().findViewById<AppCompatEditText>(R.id.tokenMinFeeText).apply {
                visibility = View.VISIBLE
            }
        }

        // Next moves the flow forward according to the current step; each failed check marks one
        // field and leaves the state unchanged, and updateViewForState runs afterwards in every
        // case.
        requireView().findViewById<TextButton>(R.id.nextButton).setOnClickListener {
            when (viewModel.state) {
                TokenIssueViewModel.IssueState.INPUT -> {
                    val tokenName = requireView().findViewById<AppCompatEditText>(R.id.tokenNameEditText).text.toString()
                    // Names longer than 40 characters are rejected; an empty name passes and later
                    // becomes a null caption in the request.
                    if (tokenName.length > 40) {
                        requireView().findViewById<AppCompatEditText>(R.id.tokenNameEditText).setInputError()
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.tokenNameValueText).text = tokenName
                        viewModel.caption = tokenName
                        val ticker = requireView().findViewById<AppCompatEditText>(R.id.tokenTickerEditText).text.toString()
                        // Checks run in order name, ticker, supply, fee, minimum fee, so only the
                        // first bad field gets an error border per press.
                        if (ticker.isEmpty() || ticker.length > 6) {
                            requireView().findViewById<AppCompatEditText>(R.id.tokenTickerEditText).setInputError()
                        } else {
                            requireView().findViewById<AppCompatTextView>(R.id.tokenTickerValueText).text = ticker
                            viewModel.ticker = ticker
                            val emission = requireView().findViewById<AppCompatEditText>(R.id.tokenSupplyEditText).text.toString()
                            if (emission.isEmpty()) {
                                requireView().findViewById<AppCompatEditText>(R.id.tokenSupplyEditText).setInputError()
                            } else {
                                // Text that normalizeDecimal cannot turn into a number is null
                                // and rejected like a bad value.
                                val amount = normalizeDecimal(emission).toBigDecimalOrNull()
                                // Supply must lie in 0..512000 inclusive; for example "0" and
                                // "512000" pass while "-1" or "512000.5" fail.
                                if (amount == null || amount < BigDecimal.ZERO || amount > BigDecimal.valueOf(512000)) {
                                    requireView().findViewById<AppCompatEditText>(R.id.tokenSupplyEditText).setInputError()
                                } else {
                                    // The formatted value goes to the confirm screen, while the
                                    // unrounded BigDecimal is kept for the request.
                                    requireView().findViewById<AppCompatTextView>(R.id.tokenSupplyValueText).text = MathUtils.INSTANCE.format(amount)
                                    viewModel.emission = amount
                                    when (viewModel.newTokenFeeType) {
                                        TokenIssue.FeeType.FLAT -> {
                                            val fee = requireView().findViewById<AppCompatEditText>(R.id.userTxFeeValue).text.toString()
                                            if (fee.isEmpty()) {
                                                requireView().findViewById<LinearLayout>(R.id.feeLayout).setInputError()
                                            } else {
                                                try {
                                                    // Unlike the supply, the fee uses the BigDecimal
                                                    // constructor, so unparsable text throws and is
                                                    // handled in the catch below.
                                                    val userFee = BigDecimal(normalizeDecimal(fee))
                                                    // Flat fees use the same 0..512000 range as the
                                                    // supply; on success the minimum fee is reset to
                                                    // zero because it does not apply to this type.
                                                    if (userFee < BigDecimal.ZERO || userFee > BigDecimal.valueOf(512000)) {
                                                        requireView().findViewById<LinearLayout>(R.id.feeLayout).setInputError()
                                                    } else {
                                                        requireView().findViewById<AppCompatTextView>(R.id.tokenUserFeeValueText).text = MathUtils.INSTANCE.format(userFee)
                                                        viewModel.txFeeForUser = userFee
                                                        viewModel.minFee = BigDecimal.ZERO
                                                        viewModel.state = TokenIssueViewModel.IssueState.CONFIRM
                                                    }
                                                } catch (e: NumberFormatException) {
                                                    // A parse failure also resets the confirm label and
                                                    // both stored fees, so stale values from an earlier
                                                    // attempt are not carried into the confirm step.
                                                    requireView().findViewById<LinearLayout>(R.id.feeLayout).setInputError()
                                                    requireView().findViewById<AppCompatTextView>(R.id.tokenUserFeeValueText).text = "0.0000000000"
                                                    viewModel.txFeeForUser = BigDecimal.ZERO
                                                    viewModel.minFee = BigDecimal.ZERO
                                                }
                                            }
                                        }
                                        TokenIssue.FeeType.PERCENT -> {
                                            val userFee = requireView().findViewById<AppCompatEditText>(R.id.userTxFeeValue).text.toString()
                                            if (userFee.isEmpty()) {
                                                requireView().findViewById<LinearLayout>(R.id.feeLayout).setInputError()
                                            } else {
                                                try {
                                                    val userFeeValue = BigDecimal(normalizeDecimal(userFee))
                                                    // Percent fees are limited to 0..100, checked on the
                                                    // value as entered, before scaling.
                                                    if (userFeeValue < BigDecimal.ZERO || userFeeValue > BigDecimal.valueOf(100)) {
                                                        requireView().findViewById<LinearLayout>(R.id.feeLayout).setInputError()
                                                    } else {
                                                        requireView().findViewById<AppCompatTextView>(R.id.tokenUserFeeValueText).text =
                                                            "${MathUtils.INSTANCE.formatPercent(userFeeValue.toDouble())} %"
                                                        // The percentage is stored times 100; for example
                                                        // 2.5 becomes 250.0 and 100 becomes 10000.
                                                        viewModel.txFeeForUser = userFeeValue.multiply(BigDecimal(100))
                                                        val minFee = requireView().findViewById<AppCompatEditText>(R.id.tokenMinFeeText).text.toString()
                                                        // The state moves to CONFIRM only after the minimum
                                                        // fee also passes, so a bad minimum fee leaves the
                                                        // already stored percent value in place.
                                                        if (minFee.isEmpty()) {
                                                            requireView().findViewById<AppCompatEditText>(R.id.tokenMinFeeText).setInputError()
                                                        } else {
                                                            try {
                                                                val minFeeValue = BigDecimal(normalizeDecimal(minFee))
                                                                // Minimum fee range is 0..512000, checked before the
                                                                // value is converted with toUnits.
                                                                if (minFeeValue < BigDecimal.ZERO || minFeeValue > BigDecimal.valueOf(512000)) {
                                                                    requireView().findViewById<AppCompatEditText>(R.id.tokenMinFeeText).setInputError()
                                                                } else {
                                                                    requireView().findViewById<AppCompatTextView>(R.id.minFeeValueText).text = MathUtils.INSTANCE.format(minFeeValue)
                                                                    // In PERCENT mode minFee is stored through
                                                                    // MathUtils.INSTANCE.toUnits, while in FLAT mode
                                                                    // txFeeForUser is stored unconverted.
                                                                    viewModel.minFee = MathUtils.INSTANCE.toUnits(minFeeValue)
                                                                    viewModel.state = TokenIssueViewModel.IssueState.CONFIRM
                                                                }
                                                            } catch (e: NumberFormatException) {
                                                                // Only the minimum fee is reset here; txFeeForUser
                                                                // keeps the percent value stored just above.
                                                                requireView().findViewById<AppCompatEditText>(R.id.tokenMinFeeText).setInputError()
                                                                requireView().findViewById<AppCompatTextView>(R.id.minFeeValueText).text = "0.0000000000"
                                                                viewModel.minFee = BigDecimal.ZERO
                                                            }
                                                        }
                                                    }
                                                } catch (e: NumberFormatException) {
                                                    // This catch covers an unparsable percent value; the
                                                    // minimum fee field is not read in that case.
                                                    requireView().findViewById<LinearLayout>(R.id.feeLayout).setInputError()
                                                    requireView().findViewById<AppCompatTextView>(R.id.tokenUserFeeValueText).text = "0.0000000000"
                                                    viewModel.txFeeForUser = BigDecimal.ZERO
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Confirm step: builds, hashes, signs and sends the issue transaction from the
                // values stored during input.
                TokenIssueViewModel.IssueState.CONFIRM -> {
                    // The state moves to RESPONSE only when the transaction is sent, so with no
                    // connection or while tokenInfo is still null the confirm screen stays for a
                    // retry.
                    if (checkInternetConnection(true)) {
                        with(viewModel) {
                            // An empty name is sent as a null caption; Gson leaves null fields out
                            // by default, so the caption then has no entry in the parameters built
                            // below.
                            val tokenCaption = if (caption.isNullOrEmpty()) null else caption
                            // The fee type is encoded as 0 for flat and 1 for percent.
                            val type: Int = when (newTokenFeeType) {
                                TokenIssue.FeeType.FLAT -> 0
                                TokenIssue.FeeType.PERCENT -> 1
                            }
                            // The constant 10 is passed as a fixed parameter; emission goes
                            // through MathUtils.INSTANCE.toUnits, while txFeeForUser and minFee are
                            // used as already stored.
                            val parameters = TokenIssue.RequestDataParams(type, txFeeForUser, minFee, 10, MathUtils.INSTANCE.toUnits(emission), ticker, tokenCaption)
                            val reqData = TokenIssue.RequestData("create_token", parameters)
                            // Round-tripping through Gson and org.json turns the request object
                            // into a JSONObject whose keys follow the serialized field names.
                            val txData = org.json.JSONObject(Gson().toJson(reqData))

                            val parameterList: MutableList<Map<String, Any?>?> = mutableListOf()

                            txData.getJSONObject("parameters").let {
                                for (k in it.keys()) {
                                    var p: Any? = it.get(k)
                                    // Each parameter becomes a map with "key" and a typed value
                                    // entry: String values are tagged "string", all others,
                                    // including the BigDecimal fees and amounts, are tagged "int".
                                    // A String value "ABC" under key k gives {"key": k, "string":
                                    // "ABC"}.
                                    parameterList.add(mapOf("key" to k, (if (p is String) "string" else "int") to p))
                                }
                            }
                            val parameterJSON = Gson().toJson(parameterList)

                            // The object text uses unquoted keys, which org.json accepts when
                            // parsing, so the literal parses into an object with procedure_name
                            // and parameters.
                            val procedureJson = JSONObject(
                                """{
                    procedure_name : "sum",
                    parameters : """ + parameterJSON + """
                }""".trimIndent()
                            )

                            // The value stored under "type" in the serialized request becomes the
                            // single outer key, mapping to the procedure object.
                            val valueStr = """{${txData["type"]} : $procedureJson}"""
                            val valueJSON = JSONObject(valueStr)

                            // The serialized form is sent in the request as vArgs and, lowercased,
                            // is the program field that goes into the hash.
                            val vArgs = TokenIssue.INSTANCE.serialize(valueJSON)

                            // The whole send depends on tokenInfo having loaded; inside this block
                            // owner is read from the token info.
                            tokenInfo.value?.run {
                                viewModel.state = TokenIssueViewModel.IssueState.RESPONSE
                                // The salt is a random whole number from 0 up to 4294967295
                                // inclusive, since the upper bound passed to nextLong is
                                // exclusive; it is written in plain notation for hashing.
                                val salt = BigDecimal.valueOf(
                                    Random.nextLong(
                                        0.toLong(),
                                        0xFFFFFFFF + 1
                                    )
                                ).toPlainString()
                                val from =
                                    TokenStore.getPublicKey(context)
                                // The amount is the issue fee plus the create-token fee, converted
                                // with toUnits and written without exponent notation so the hashed
                                // string is stable.
                                val amount =
                                    MathUtils.INSTANCE.toUnits(getIssueFee().add(getCreateTokenFee())).toPlainString()
                                val to = owner
                                // The hash covers the lowercased program text, while the request
                                // below carries vArgs as returned by serialize.
                                val program = vArgs.toLowerCase()
                                val token =
                                    "0000000000000000000000000000000000000000000000000000000000000000"

                                // SHA-256 hex digests of each field are concatenated, then hashed once more
                                val hashArgs =
                                    StringBuilder()
                                // Each field is hashed on its own and its 64-character hex digest
                                // appended, so after all six fields the string holds 384 hex
                                // characters before the final hash.
                                for (s in listOf<String>(
                                    amount,
                                    program,
                                    from,
                                    salt,
                                    token
                                )) hashArgs.append(
                                    Hex.toHexString(
                                        MessageDigest.getInstance("SHA-256").digest(
                                            s.toByteArray()
                                        )
                                    )
                                )

                                // The recipient digest is appended after the other five, so the
                                // field order is amount, program, from, salt, token, then to;
                                // changing this order changes the hash and therefore the transaction
                                // signature.
                                hashArgs.append(
                                    Hex.toHexString(MessageDigest.getInstance("SHA-256").digest(to.toByteArray()))
                                )
                                // The final hash is the 64-character lowercase hex of SHA-256 over
                                // the concatenated digests, read as bytes of that text.
                                val hash = Hex.toHexString(
                                    MessageDigest.getInstance("SHA-256").digest(hashArgs.toString().toByteArray())
                                )

                                // The signature is taken from the bytes of the hex string of the
                                // hash, not from the decoded 32-byte digest.
                                val signature =
                                    TransactionSigner.sign(context, hash.toByteArray())
                                // The amount and salt strings used in the hash are converted back
                                // to Long for the request, and the request carries the same from,
                                // to, program and token values that were hashed.
                                val request =
                                    TokenIssue.Request(
                                        amount.toLong(),
                                        from,
                                        salt.toLong(),
                                        signature,
                                        to,
                                        vArgs,
                                        token
                                    )

                                // The request is sent as a one-element list.
                                val requestList = listOf(request)
                                val nodeResponseTextView = requireView()
                                    .findViewById<AppCompatTextView>(R.id.nodeResponseTextView)
                                // formIssueTransaction runs on the IO dispatcher in a scope not tied to
                                // the fragment, so it can outlive this view; the text view is
                                // looked up beforehand, on the main thread.
                                CoroutineScope(Dispatchers.IO).launch {
                                    formIssueTransaction(requestList, nodeResponseTextView)
                                }
                            }
                        }
                    }
                }
                // In the response step Next does nothing; the button row is hidden then anyway.
                TokenIssueViewModel.IssueState.RESPONSE -> {}
            }
            // Runs after every branch, so a failed check still refreshes the layout for the
            // unchanged state.
            updateViewForState()
        }

        // Cancel leaves the screen from input, steps back from confirm to input with the entered
        // text kept, and does nothing once the response is shown.
        requireView().findViewById<TextButton>(R.id.cancelButton).setOnClickListener {
            when (viewModel.state) {
                TokenIssueViewModel.IssueState.INPUT -> {
                    (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
                }
                TokenIssueViewModel.IssueState.CONFIRM -> viewModel.state = TokenIssueViewModel.IssueState.INPUT
                TokenIssueViewModel.IssueState.RESPONSE -> {}
            }
            updateViewForState()
        }

        // Token info is requested as soon as the view exists; updateViewForState requests it again
        // if it is still missing when the confirm step opens.
        viewModel.requestTokenInfo("0000000000000000000000000000000000000000000000000000000000000000")
        // Each observer fills the confirm screen only when the other value is also present, so
        // whichever of the two arrives last triggers populateTokenInfo.
        viewModel.tokenInfo.observe(viewLifecycleOwner) {
            // check contract price
            if (viewModel.contractPrice.value != null) {
                populateTokenInfo()
            }
        }
        viewModel.contractPrice.observe(viewLifecycleOwner) {
            // check token info
            if (viewModel.tokenInfo.value != null) {
                populateTokenInfo()
            }
        }
    }

    /**
     * Shows the layout for the current step; INPUT hides the confirm layout with GONE, while later
     * steps hide the input layout with INVISIBLE.
     */
    private fun updateViewForState() {
        when (viewModel.state) {
            TokenIssueViewModel.IssueState.INPUT -> {
                requireView().findViewById<View>(R.id.progressDot).background = ContextCompat.getDrawable(requireContext(), R.drawable.dot_inactive)
                requireView().findViewById<ScrollView>(R.id.inputLayout).visibility = View.VISIBLE
                requireView().findViewById<ScrollView>(R.id.confirmLayout).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.nodeResponseTextView).visibility = View.GONE
                requireView().findViewById<TextButton>(R.id.cancelButton).setText(R.string.cancel)
                requireView().findViewById<TextButton>(R.id.nextButton).setText(R.string.next)
                requireView().findViewById<LinearLayout>(R.id.buttonsLayout).visibility = View.VISIBLE
            }
            // Confirm step: marks the progress dot active, relabels the buttons as Back and
            // Confirm, and shows the minimum fee row only for the percent fee type.
            TokenIssueViewModel.IssueState.CONFIRM -> {
                requireView().findViewById<LinearLayout>(R.id.dotLayout).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.progressDot).background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.dot_active)
                requireView().findViewById<ScrollView>(R.id.inputLayout).visibility = View.INVISIBLE
                requireView().findViewById<ScrollView>(R.id.confirmLayout).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.nodeResponseTextView)
                    .visibility = View.GONE
                requireView().findViewById<TextButton>(R.id.cancelButton).setText(R.string.back)
                requireView().findViewById<TextButton>(R.id.nextButton).setText(R.string.confirm)
                requireView().findViewById<LinearLayout>(R.id.buttonsLayout).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.minFeeLayout)
                    .visibility = if (viewModel.newTokenFeeType == TokenIssue.FeeType.PERCENT) View.VISIBLE else View.GONE
                requireView().findViewById<View>(R.id.minFeeSeparator)
                    .visibility = if (viewModel.newTokenFeeType == TokenIssue.FeeType.PERCENT) View.VISIBLE else View.GONE

                // With both values loaded the screen is filled at once; otherwise the missing one
                // is requested and an overlay covers the root layout until populateTokenInfo
                // clears it.
                if (viewModel.tokenInfo.value != null && viewModel.contractPrice.value != null) {
                    populateTokenInfo()
                } else if (viewModel.tokenInfo.value == null) {
                    viewModel.requestTokenInfo("0000000000000000000000000000000000000000000000000000000000000000")
                    activity?.findViewById<FrameLayout>(R.id.mainRootLayout)?.also { it.setOverlay() }
                } else if (viewModel.contractPrice.value == null) {
                    viewModel.requestContractPriceList()
                    activity?.findViewById<FrameLayout>(R.id.mainRootLayout)?.also { it.setOverlay() }
                }
            }
            // Response step: every input and confirm view and the button row are hidden, leaving
            // only the node response text.
            TokenIssueViewModel.IssueState.RESPONSE -> {
                requireView().findViewById<LinearLayout>(R.id.dotLayout).visibility = View.INVISIBLE
                requireView().findViewById<ScrollView>(R.id.inputLayout).visibility = View.INVISIBLE
                requireView().findViewById<ScrollView>(R.id.confirmLayout).visibility = View.INVISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.nodeResponseTextView).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.buttonsLayout).visibility = View.GONE
            }
        }
    }

    /**
     * Hides the host's bottom navigation on each resume while the form is shown, when the host is
     * MainActivity.
     */
    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.apply {
            findViewById<BottomNavigationView>(R.id.bottomNavView)?.apply { visibility = View.GONE }
        }
    }

    /**
     * Clears the loading overlay first, then fills the owner and network fee from token info and
     * the create-token fee only when a create-token price is present.
     */
    private fun populateTokenInfo() {
        activity?.findViewById<FrameLayout>(R.id.mainRootLayout)?.also { it.clearOverlay() }
        viewModel.tokenInfo.value?.apply {
            requireView().findViewById<AppCompatTextView>(R.id.tokenOwnerValueText).text = this.owner
            requireView().findViewById<AppCompatTextView>(R.id.transactionFeeValueText).text = MathUtils.INSTANCE.format(viewModel.getIssueFee())
        }
        if ((viewModel.contractPrice.value != null) && (viewModel.contractPrice.value!!.createTokenPrice != null)) {
            requireView().findViewById<AppCompatTextView>(R.id.tokenIssueFeeValueText).text = MathUtils.INSTANCE.format(viewModel.getCreateTokenFee())
        }
    }

    /**
     * Extension for any View that switches its background between the error border and the normal
     * border.
     */
    private fun View.setInputError(isError: Boolean = true) {
        if (isError) {
            setBackgroundResource(R.drawable.border_stroke_xsmall_corners_error)
        } else {
            setBackgroundResource(R.drawable.border_stroke_xsmall_corners)
        }
    }
}
