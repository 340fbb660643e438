package app.dialog

import android.content.DialogInterface
import app.base.viewmodel.BaseBindingFragment
import f5.b_2
import gh.o_2
import res.ErrorCode

/**
 * Each emitted error builds a new dialog, and only while the fragment's lifecycle allows
 * collection.
 */
fun BaseBindingFragment.showErrorDialog(message: o_2<PaymentError>, onRetry: () -> Unit) {
    observeObservable(message) { buildDialog(onRetry, it) }
}

private fun BaseBindingFragment.buildDialog(
    onRetry: () -> Unit,
    error: PaymentError,
) {
    val builder = b_2(requireContext())

    // Adding a PaymentError subclass needs a matching branch here.
    when (error) {
        is PaymentError.Dismissible -> {
            builder.i(error.text.resolve(builder.context))
            builder.j(ErrorCode.OK, ::dismissDialog)
            builder.w()
        }

        is PaymentError.Retryable -> {
            builder.i(error.text.resolve(builder.context))
            // The retry callback runs before the dialog is dismissed.
            builder.j(ErrorCode.RETRY) { di, i ->
                onRetry()
                di.dismiss()
            }
            builder.w()
        }
    }
}

private fun dismissDialog(di: DialogInterface, i: Int) {
    di.dismiss()
}
