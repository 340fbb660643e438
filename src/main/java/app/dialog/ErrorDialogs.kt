/*
 * Shows a Material alert dialog for each PaymentError the observable emits, collected while the
 * fragment's lifecycle allows. The error's kind picks the button: a dismissible error gets an OK
 * button that only closes the dialog, and a retryable one gets a retry button that runs the
 * caller's callback.
 */
package app.dialog

import android.content.DialogInterface
import app.base.viewmodel.BaseBindingFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.rxjava3.core.Observable
import errors.ErrorCode

fun BaseBindingFragment<*>.showErrorDialog(message: Observable<PaymentError>, onRetry: () -> Unit) {
    observeObservable(message) { buildDialog(onRetry, it) }
}

private fun BaseBindingFragment<*>.buildDialog(
    onRetry: () -> Unit,
    error: PaymentError,
) {
    val builder = MaterialAlertDialogBuilder(requireContext())

    when (error) {
        is PaymentError.Dismissible -> {
            builder.setMessage(error.text.resolve(builder.context))
            builder.setPositiveButton(ErrorCode.OK, ::dismissDialog)
            builder.show()
        }

        is PaymentError.Retryable -> {
            builder.setMessage(error.text.resolve(builder.context))
            builder.setPositiveButton(ErrorCode.RETRY) { di, i ->
                onRetry()
                di.dismiss()
            }
            builder.show()
        }
    }
}

private fun dismissDialog(di: DialogInterface, i: Int) {
    di.dismiss()
}
