package app.failedpayment.priming

import app.base.viewmodel.ScreenBase
import io.reactivex.rxjava3.core.Single
import text.ref.ErrorMessage

/** What the failed-payment priming screen reads: the message with the outstanding amount. */
internal abstract class PrimingViewModelBase : ScreenBase() {
    abstract val result: Single<ErrorMessage>
}
