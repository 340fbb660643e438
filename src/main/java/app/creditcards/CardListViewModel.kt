/*
 * Runs a card list store and turns its output into the screen's flows. The store's CardsState
 * drives the busy flag and the row items, while title text and the add-card destination are picked
 * by type from a relay shared with the store. Row delete callbacks and the add button send actions
 * back into the store.
 */
package app.creditcards

import io.reactivex.rxjava3.kotlin.plusAssign
import com.jakewharton.rxrelay3.PublishRelay
import app.destination.Destination
import app.payment2.FormatPaymentMethodAction
import app.payment2.GetAddPaymentMethodScreenAction
import app.payment4.PaymentMethod
import text.ref.ErrorMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import de.halfbit.knot3.Knot

class CardListViewModel(
    actions: CardListActions,
    formatPaymentMethodAction: FormatPaymentMethodAction,
    getAddPaymentMethodScreenAction: GetAddPaymentMethodScreenAction
) : BaseViewModel() {
    /**
     * This untyped side channel is passed to the store, and the title and destination flows filter
     * it by class. A PublishRelay replays nothing, so a subscriber only sees values emitted after
     * it subscribes.
     */
    private val actionsRelay: PublishRelay<Any> = PublishRelay.create()
    /**
     * The store is registered in disposables along with the view model's other subscriptions.
     */
    private val store: Knot<CardsState, CardListAction> = CreditCardListFeature.createCreditCardList(
        actions,
        getAddPaymentMethodScreenAction,
        formatPaymentMethodAction,
        actionsRelay
    ).also { disposables += it }

    private val titleState: Observable<ErrorMessage> = actionsRelay.ofType(TitleState::class.java)
        .map { it.text }

    override val title: Observable<ErrorMessage>
        get() = titleState

    /**
     * Emits only when readiness flips, so going from Loading to Deleting, both not ready, emits
     * nothing new.
     */
    private val notReadyFlow: Observable<Boolean> = store.state.map(NotReadyFilter()).distinctUntilChanged()

    override val notReadyState: Observable<Boolean>
        get() = notReadyFlow

    /**
     * The list is rebuilt from every store state, and the mapper gets this view model so each
     * row's callback can reach the store.
     */
    private val cardItemsState: Observable<List<CreditCardItem>> = store.state
        .map(CardItemsMapper(formatPaymentMethodAction, this))
        .distinctUntilChanged()

    override val cardItems: Observable<List<CreditCardItem>>
        get() = cardItemsState

    /**
     * Only the first MandateFetcher's destination is delivered; later ones are ignored.
     */
    private val destinationFlow: Single<Destination> = actionsRelay.ofType(MandateFetcher::class.java)
        .map { it.destination }
        .firstOrError()

    override val destination: Single<Destination>
        get() = destinationFlow

    override fun onAddCardClicked() {
        store.actions.accept(CardListAction.AddCard)
    }

    private class DeleteCardCallback : Function0<Unit> {
        private val viewModel: CardListViewModel
        private val card: PaymentMethod.Card

        constructor(viewModel: CardListViewModel, card: PaymentMethod.Card) {
            this.viewModel = viewModel
            this.card = card
        }

        override fun invoke() {
            var card: PaymentMethod.Card = this.card
            // Sends a Delete for the card this callback was built with, so each row deletes its
            // own card.
            viewModel.store.actions.accept(CardListAction.Delete(card))
        }
    }

    private class CardItemsMapper : Function1<CardsState, List<CreditCardItem>> {
        private val formatPaymentMethodAction: FormatPaymentMethodAction
        private val viewModel: CardListViewModel

        constructor(
            formatPaymentMethodAction: FormatPaymentMethodAction,
            viewModel: CardListViewModel
        ) {
            this.formatPaymentMethodAction = formatPaymentMethodAction
            this.viewModel = viewModel
        }

        override fun invoke(it: CardsState): List<CreditCardItem> {
            return it.cards.map { card ->
                CreditCardItem(
                    text = formatPaymentMethodAction.render(card, FormatPaymentMethodAction.DisplayMode.TITLE_ONLY),
                    subText = ErrorMessage.fromResource(CardStrings.expirationText, card.expiration),
                    isDeleteEnabled = it is CardsState.Ready,
                    onDeleteClicked = DeleteCardCallback(viewModel, card)
                )
            }
        }
    }

    // True while the list is loading or a card is being deleted.
    private class NotReadyFilter : Function1<CardsState, Boolean> {
        constructor() : super()

        override fun invoke(it: CardsState): Boolean {
            return (it is CardsState.Ready).not()
        }
    }
}
