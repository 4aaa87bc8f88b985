package unnamed

import android.content.Context
import java.util.Locale

/** Applies a language to a context's resources. */
object LocaleHelper {

    @JvmStatic
    fun onAttach(context: Context, language: String): Context = setLocale(context, language)

    @JvmStatic
    @Suppress("DEPRECATION")
    fun setLocale(context: Context, language: String): Context {
        val locale = Locale(language)
        // This changes the default locale for the whole process, not only for this context.
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        // The shared resources are changed in place, and the same context object is returned.
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context
    }
}
