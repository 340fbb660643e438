package app.creditcard

import relay.ActionRelay
import disposal.plusAssign
import events.ConsumableEvent
import di.component.DialogComponent
import text.ref.ErrorMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import initialization.StripeInitAction
import app.payment.model.CardParams
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Feeds the three actions and relays into one store and maps its states onto the PaymentViewModel
 * members.
 */
internal class AddCreditCardViewModel(
    createCreditCardAction: CreateCreditCardAction,
    saveCreditCardAction: SaveCreditCardAction,
    stripeInitAction: StripeInitAction
) : PaymentViewModel() {

    /** Errors reported by the store, exposed as [loadingState]. */
    private val uiEvents = ActionRelay.create<ErrorMessage>()

    /** Trigger for [navigator]. */
    private val createCardSubject = DialogComponent.create<Unit>()

    /** Trigger for [cardState]. */
    private val saveCardSubject = DialogComponent.create<suspend (Fragment) -> Unit>()

    /**
     * The store's disposable joins disposables, so it is released together with this view model.
     */
    private val cardSaveStore = create(
        createCreditCardAction,
        saveCreditCardAction,
        stripeInitAction,
        uiEvents, createCardSubject, saveCardSubject
    )
        .also { disposables += it }

    private val cardState: Observable<ConsumableEvent<suspend (Fragment) -> Unit>> = saveCardSubject.observable

    /** State that is `true` while the store is ready.*/
    private val readyStates: Observable<Boolean> = cardSaveStore.state
        .map { it is CardSaveState.Ready }
        .distinctUntilChanged()

    /** Emits once the store reaches the success state.*/
    private val successEvents: Observable<Unit> =
        cardSaveStore.state.ofType(CardSaveState.Success::class.java).map { }

    /** State that is `true` while the store is not ready. */
    private val notReadyStates: Observable<Boolean> =
        cardSaveStore.state
            .map { it !is CardSaveState.Ready }
            .distinctUntilChanged()

    /** First event of [createCardSubject].*/
    private val initialState: Single<ConsumableEvent<Unit>> =
        createCardSubject.observable
            .firstOrError()

    /** State that is `true` while the store is ready. */
    private val paymentStates: Observable<Boolean> =
        cardSaveStore.state
            .map { it is CardSaveState.Ready }
            .distinctUntilChanged()

    override val loadingState: ActionRelay<ErrorMessage>
        get() = uiEvents

    /**
     * Same flag as paymentState: true while the store is Ready.
     */
    override val errorState: Observable<Boolean>
        get() = readyStates

    /**
     * The inverse of errorState: true while the store is not Ready.
     */
    override val successState: Observable<Boolean>
        get() = notReadyStates

    /**
     * Emits once for every Success state the store reaches.
     */
    override val cancelState: Observable<Unit>
        get() = successEvents

    override val resultState: Observable<ConsumableEvent<suspend (Fragment) -> Unit>>
        get() = cardState

    /**
     * A Single, so only the first createCardSubject event is delivered; it errors if the subject
     * completes before emitting.
     */
    override val navigator: Single<ConsumableEvent<Unit>>
        get() = initialState

    override val paymentState: Observable<Boolean>
        get() = paymentStates

    /**
     * A save tap reaches the store as a Create action.
     */
    override fun startPayment(cardParams: CardParams) = cardSaveStore.actions.accept(CardSaveAction.Create(cardParams))

    override fun handleActivityResult(requestCode: Int, data: Intent?) {
        // Activity results become Save actions carrying requestCode and the possibly null data.
        cardSaveStore.actions.accept(
            CardSaveAction.Save(
                requestCode,
                data
            )
        )
    }
}
