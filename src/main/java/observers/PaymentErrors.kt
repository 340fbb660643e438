package observers

import androidx.fragment.app.Fragment
import dialog.AlertDialogBuilder
import errors.ErrorCode
import io.reactivex.rxjava3.core.Observable
import reactive.observe
import ui.PaymentError

/**
 * Shows each error of a payment-method list while the fragment's view exists: a failed load with a retry, a row's
 * message with an OK.
 */
fun Fragment.observeErrors(errors: Observable<PaymentError>, retry: () -> Unit) = observe(errors) { error ->
    val context = context ?: return@observe
    when (error) {
        is PaymentError.HeaderRow -> AlertDialogBuilder(context)
            .setMessage(error.title.resolve(context))
            .setPositiveButton(ErrorCode.RETRY) { dialog, _ -> dialog.dismiss(); retry() }
            .show()
        is PaymentError.ItemRow -> AlertDialogBuilder(context)
            .setMessage(error.message.resolve(context))
            .setPositiveButton(ErrorCode.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
