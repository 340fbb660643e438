package failedpayment

import android.content.Intent
import androidx.fragment.app.Fragment
import app.base.viewmodel.ScreenBase
import app.payment4.PaymentMethod
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import text.ref.ErrorMessage

/**
 * The failed payments' list as its screen reads it (FailedPaymentViewModel): the outstanding amount, the rides' rows,
 * the progress, the ride a row opens, the messages, the end after paying and a payment's 3-D Secure step; and what the
 * user does there.
 */
internal abstract class FailedPaymentViewModelBase : ScreenBase() {
    abstract val failedPaymentData: Single<ErrorMessage>
    abstract val listItems: Single<List<FailedPaymentListItem>>
    abstract val outstandingAmount: Single<Int>
    abstract val loadingState: Observable<Boolean>
    abstract val payResults: Single<String>
    abstract val errorMessages: Observable<ErrorMessage>
    abstract val navigateBack: Single<Unit>
    abstract val paymentRequests: Observable<suspend (Fragment) -> Unit>

    abstract fun onClick(clickEvent: FailedPaymentClick)

    abstract fun onPayClicked(fragment: Fragment, paymentMethod: PaymentMethod)

    abstract fun onActivityResult(requestCode: Int, intent: Intent?)

    companion object {
        /** The component that builds the screen's view model (FailedPaymentViewModelFactory). */
        fun builder() = FailedPaymentComponent.Builder()
    }
}
