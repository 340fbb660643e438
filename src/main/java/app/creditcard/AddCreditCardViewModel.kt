/*
 * Wires a store built from a payment processor, an activity-result handler and a Stripe
 * initializer into the streams PaymentViewModel exposes. Fragment input enters through
 * startPayment and handleActivityResult as CardSaveAction values accepted on the store's change
 * relay. Output comes from the store's state, mapped to Ready or not-Ready flags and Complete
 * events, together with the two triggers and the uiEvents relay. The store is added to
 * disposables, so it is disposed along with them.
 */
package app.creditcard

import relay.ActionRelay
import io.reactivex.rxjava3.kotlin.plusAssign
import di.component.ValueHolder
import di.component.DialogComponent
import text.ref.ErrorMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import app.stripe.Initializer
import com.stripe.android.model.CardParams
import android.content.Intent
import androidx.fragment.app.Fragment

internal class AddCreditCardViewModel(
    createCreditCardAction: PaymentProcessor,
    saveCreditCardAction: ActivityResultHandler,
    stripeInitAction: Initializer
) : PaymentViewModel() {

    /** Errors reported by the store, exposed as [loadingState]. */
    private val uiEvents = ActionRelay.create()

    /** Trigger for [navigator]. */
    private val createCardSubject = DialogComponent.factory.create()

    /** Trigger for [cardState]. */
    private val saveCardSubject = DialogComponent.factory.create()

    /**
     * The store receives the relay and both triggers, and the getters below expose them, so
     * whatever the store pushes there reaches the fragment.
     */
    private val cardSaveStore = create(
        createCreditCardAction,
        saveCreditCardAction,
        stripeInitAction,
        uiEvents, createCardSubject, saveCardSubject
    )
        .also { disposables += it }

    /**
     * The cast is unchecked. The fragment later casts each value's content to a suspend (Fragment)
     * callback.
     */
    private val cardState: Observable<ValueHolder> = saveCardSubject.provide() as Observable<ValueHolder>

    /** State that is `true` while the store is ready.*/
    private val readyStates: Observable<Boolean> = cardSaveStore.state
        .map { it is AddCardState.Ready }
        .distinctUntilChanged()

    /** Emits once the store reaches the success state.*/
    private val successEvents: Observable<Unit> =
        cardSaveStore.state.ofType(AddCardState.Complete::class.java).map { }

    /** State that is `true` while the store is not ready. */
    private val notReadyStates: Observable<Boolean> =
        cardSaveStore.state
            .map { it !is AddCardState.Ready }
            .distinctUntilChanged()

    /** First event of [createCardSubject].*/
    private val initialState: Single<ValueHolder> =
        (createCardSubject.provide() as Observable<ValueHolder>)
            .firstOrError()

    /** State that is `true` while the store is ready. */
    private val paymentStates: Observable<Boolean> =
        cardSaveStore.state
            .map { it is AddCardState.Ready }
            .distinctUntilChanged()

    override fun getLoadingState(): ActionRelay = uiEvents

    /**
     * Ready flag with repeats dropped: three states Ready, Ready, non-Ready emit only true, false.
     * The fragment uses it to enable the form.
     */
    override fun getErrorState(): Observable<Boolean> = readyStates

    /**
     * Inverse of the Ready flag; drives the progress bar.
     */
    override fun getSuccessState(): Observable<Boolean> = notReadyStates

    override fun getCancelState(): Observable<Unit> = successEvents

    /**
     * Each value carries a callback that the fragment runs against itself.
     */
    override fun getResultState(): Observable<ValueHolder> = cardState

    /**
     * firstOrError emits only the first trigger value and fails if the trigger completes without
     * one.
     */
    override fun getNavigator(): Single<ValueHolder> = initialState

    /**
     * Same mapping as the error state, kept as a separate stream that gates the done item.
     */
    override fun getPaymentState(): Observable<Boolean> = paymentStates

    /**
     * Wraps the params in Create and pushes the action onto the store's change relay.
     */
    override fun startPayment(cardParams: CardParams) = cardSaveStore.change.accept(CardSaveAction.Create(cardParams))

    override fun handleActivityResult(requestCode: Int, data: Intent?) {
        // The request code and possibly null data are forwarded whatever their values.
        cardSaveStore.change.accept(
            CardSaveAction.Save(
                requestCode,
                data
            )
        )
    }
}
