package com.drarotix.app.vvm.common

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView

/** The app's text button: a word on a coloured bar. */
class TextButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /** Background and text colours: BLUE for the main action, GRAY for cancel/back. */
    enum class Style(val background: Int, val textColor: Int) {
        BLUE(Color.parseColor("#0EA5E9"), Color.WHITE),
        GRAY(Color.parseColor("#475569"), Color.WHITE)
    }

    init {
        gravity = Gravity.CENTER
        isClickable = true
        // Defaults: BLUE, full size; 0 keeps any text set in the layout.
        setup(0)
    }

    /** Sets the word (0 keeps the text), an optional icon before it, the style, and a compact size. */
    fun setup(@StringRes text: Int, icon: Drawable? = null, style: Style = Style.BLUE, compact: Boolean = false) {
        if (text != 0) setText(text)
        // Each call replaces all four compound drawables, so a null icon removes an earlier one.
        setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        setBackgroundColor(style.background)
        setTextColor(style.textColor)
        // dp to whole pixels, truncated: density 2.0 gives 28 px (16 compact), density 1.5 gives
        // 21 px (12 compact).
        val padding = (resources.displayMetrics.density * if (compact) 8 else 14).toInt()
        setPadding(padding, padding, padding, padding)
        textSize = if (compact) 14f else 16f
    }
}
