package app.payment8

import androidx.lifecycle.ViewModel
import app.payment8.error.PaymentError
import io.reactivex.rxjava3.core.Observable

/** What the payment menu screen reads from its view model and tells it. */
abstract class FormPhase : ViewModel() {
    /** Buy service credits. */
    abstract fun observeEventA(): Observable<Unit>
    /** Enter a promo code. */
    abstract fun observeEventB(): Observable<Unit>
    /** The saved cards. */
    abstract fun observeEventC(): Observable<Unit>
    /** The SelvaTec payment account. */
    abstract fun observeEventD(): Observable<Unit>
    /** The personal discounts. */
    abstract fun observeEventE(): Observable<Unit>
    /** The PayPal accounts. */
    abstract fun observeEventF(): Observable<Unit>
    /** The SEPA direct debits. */
    abstract fun observeEventG(): Observable<Unit>
    abstract fun observeSepaEvents(): Observable<PurchaseOptions>
    abstract fun observeCardEvents(): Observable<PaymentError>
    abstract fun observeItems(): Observable<PaymentItems>
    abstract fun observeLoading(): Observable<Boolean>
    abstract fun handleClick(clickEvent: PaymentOptionEvent)
    abstract fun refresh()
}
