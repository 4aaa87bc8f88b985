package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * The overlay is found by this tag, so clearOverlay needs no reference to it.
 */
private const val OVERLAY_TAG = "loadingOverlay"

/** A typed decimal with a comma as separator, as BigDecimal reads it: "1,5" becomes "1.5". */
fun normalizeDecimal(text: String): String = text.replace(',', '.')

/** Calls onChange with the field's text after each edit. */
fun EditText.watchText(onChange: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = onChange(s.toString())
    })
}

/** Covers the layout with a dimmed, touch-absorbing progress overlay until clearOverlay. */
fun FrameLayout.setOverlay() {
    // An overlay already present is kept, so two calls never stack two of them.
    if (findViewWithTag<View>(OVERLAY_TAG) != null) return
    val overlay = FrameLayout(context).apply {
        tag = OVERLAY_TAG
        // Clickable, so taps stop at the overlay instead of reaching the views below.
        isClickable = true
        // Half-transparent black; the Long literal needs toInt because 0x80000000 is past Int's
        // range.
        setBackgroundColor(0x80000000.toInt())
        addView(ProgressBar(context), FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
    addView(overlay, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
}

fun FrameLayout.clearOverlay() {
    findViewWithTag<View>(OVERLAY_TAG)?.let { removeView(it) }
}
