package unnamed

import android.view.View

/** Told which language (a code of R.array.language_code) the user picked in the list. */
interface LanguageListener {
    fun onLanguageSelected(code: String)
}

/** A row of LanguageAdapter: hands its language code to the adapter's listener. */
class LanguageSelectListener(private val adapter: LanguageAdapter, private val code: String) : View.OnClickListener {
    override fun onClick(view: View) = adapter.listener.onLanguageSelected(code)
}
