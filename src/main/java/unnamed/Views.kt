package unnamed

import android.view.View
import android.view.ViewGroup

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/** Gives the layout's button its press feedback (see ViewUtils.setupButton). */
fun ViewGroup.connect(button: View) = ViewUtils.setupButton(this, button)
