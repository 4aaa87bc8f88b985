package com.drarotix.app.vvm.common

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.drarotix.bit.R

/** The app's text button: a word on a coloured background (blue: the main action, gray: the others). */
class TextButton(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    enum class Style { BLUE, GRAY }

    init {
        gravity = Gravity.CENTER
        setPadding(24, 24, 24, 24)
        setTextColor(ContextCompat.getColor(context, R.color.colorText))
    }

    /** Sets the word, an optional icon before it, the colours and bold text. */
    fun setup(@StringRes text: Int, icon: Drawable? = null, style: Style = Style.BLUE, bold: Boolean = false) {
        setText(text)
        setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        setBackgroundColor(if (style == Style.BLUE) ContextCompat.getColor(context, R.color.colorAccent) else GRAY)
        setTypeface(null, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }

    companion object {
        private val GRAY = Color.rgb(0x47, 0x55, 0x69)

        /**
         * setup for Java callers with Kotlin's default mask: bit 1 leaves the icon, bit 2 the style,
         * bit 3 bold at their defaults.
         */
        @JvmStatic
        fun setup(button: TextButton, @StringRes text: Int, icon: Drawable?, style: Style?, bold: Boolean, mask: Int) {
            button.setup(
                text,
                if (mask and 2 != 0) null else icon,
                if (mask and 4 != 0 || style == null) Style.BLUE else style,
                if (mask and 8 != 0) false else bold
            )
        }
    }
}
