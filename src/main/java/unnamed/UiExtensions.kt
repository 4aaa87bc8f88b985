package unnamed

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import kotlin.reflect.KClass

private const val OVERLAY_TAG = "loadingOverlay"

/** Koin's view model of that class for this owner, made on first use. */
fun <T : ViewModel> ViewModelStoreOwner.lazyViewModel(type: KClass<T>): Lazy<T> = AppUtils.lazyViewModel(this, type)

fun BottomNavigationView.hideNav() {
    visibility = View.GONE
}

/** A typed decimal with a comma as separator, as BigDecimal reads it: "1,5" becomes "1.5". */
fun normalizeDecimal(text: String): String = text.replace(',', '.')

/** normalizeDecimal as the other version's token issue screen calls it. */
@JvmName("normalizeDecimalOf")
fun String.normalizeDecimal(): String = normalizeDecimal(this)

/** Calls onChange with the field's text after each edit. */
fun EditText.watchText(onChange: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = onChange(s.toString())
    })
}

/** watchText as the other version's token issue screen calls it. */
fun EditText.setTextWatcher(onTextChanged: (String) -> Unit) = watchText(onTextChanged)

/** Tints the image (null clears the tint). */
fun ImageView.setImageTint(tint: ColorStateList?) = ImageViewCompat.setImageTintList(this, tint)

fun Any.toJson(): String = Gson().toJson(this)

/** Covers the layout with a dimmed, touch-absorbing progress overlay until clearOverlay. */
fun FrameLayout.setOverlay() {
    if (findViewWithTag<View>(OVERLAY_TAG) != null) return
    val overlay = FrameLayout(context).apply {
        tag = OVERLAY_TAG
        isClickable = true
        setBackgroundColor(0x80000000.toInt())
        addView(ProgressBar(context), FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
    addView(overlay, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
}

fun FrameLayout.clearOverlay() {
    findViewWithTag<View>(OVERLAY_TAG)?.let { removeView(it) }
}
