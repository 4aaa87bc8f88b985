package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.drarotix.bit.R

/** A screen that asks to confirm a key import (SettingsPrivateKeyFragment). */
interface PrivateKeyCallback {
    fun importKey()
}

/** A screen that asks to confirm a new entry point (SettingsEntryPointFragment). */
interface ConfirmListener {
    fun saveEntryPoint()
}

/**
 * The app's confirm dialog, shown on a screen's child fragment manager: title, message, the action
 * button, which calls the screen back (PrivateKeyCallback or ConfirmListener), and cancel.
 */
class AlertDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(TITLE))
            .setMessage(args.getString(CONTENT))
            .setPositiveButton(args.getString(ACTION)) { _, _ ->
                when (val screen = parentFragment) {
                    is PrivateKeyCallback -> screen.importKey()
                    is ConfirmListener -> screen.saveEntryPoint()
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    companion object {
        private const val TITLE = "title"
        private const val CONTENT = "content"
        private const val ACTION = "action"

        fun newInstance(title: String, content: String, action: String) = AlertDialogFragment().apply {
            arguments = bundleOf(TITLE to title, CONTENT to content, ACTION to action)
        }
    }
}
