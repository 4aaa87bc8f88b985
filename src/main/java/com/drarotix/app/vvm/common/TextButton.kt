package com.drarotix.app.vvm.common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.drarotix.bit.R

/** A button of one word: its text, an optional icon on the left, a style (colour) and a busy state. */
class TextButton(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    enum class Style { BLUE, GRAY }

    init {
        gravity = Gravity.CENTER
        setTextColor(ContextCompat.getColor(context, R.color.colorText))
    }

    /** While progress is true the button is disabled. */
    fun setup(text: Int, icon: Int? = null, style: Style = Style.BLUE, progress: Boolean = false) {
        setText(text)
        setCompoundDrawablesWithIntrinsicBounds(icon ?: 0, 0, 0, 0)
        setBackgroundColor(ContextCompat.getColor(context, if (style == Style.GRAY) R.color.buttonGray else R.color.colorAccent))
        isEnabled = !progress
    }
}
