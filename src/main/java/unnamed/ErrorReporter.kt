package unnamed

import android.util.Log

/** Reports the errors the app meets but goes on from (to the log). */
object ErrorReporter {
    @JvmStatic
    fun instance(): ErrorReporter = this

    fun report(error: Throwable) {
        Log.e("ErrorReporter", error.message, error)
    }
}
