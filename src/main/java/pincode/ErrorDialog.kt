package pincode

import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import errors.ErrorCode
import text.ref.ErrorMessage

/** Shows [message] in a dialog, under the title [errorCode] when given, with an OK button. */
internal fun Fragment.showErrorDialog(message: ErrorMessage, errorCode: ErrorMessage? = null) {
    val context = requireContext()
    MaterialAlertDialogBuilder(context)
        .apply { errorCode?.let { setTitle(it.resolve(context)) } }
        .setMessage(message.resolve(context))
        .setPositiveButton(ErrorCode.OK, null)
        .show()
}
