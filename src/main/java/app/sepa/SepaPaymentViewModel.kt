/*
 * Turns the SEPA list store's states and its one-off actions into the observable streams the
 * screen reads. A store built by SepaListFeature pushes actions into the viewActions relay, and
 * each action stream below keeps one SepaAction subtype and unwraps it. State streams map Loading,
 * Failed and Ready into rows and visibility flags. Row callbacks feed the loop back: they push new
 * actions into viewActions, or send commands such as Delete and Load to store.actions.
 */
package app.sepa

import app.destination.Destination
import app.payment2.GetAddPaymentMethodScreenAction
import app.payment4.PaymentMethod
import extensions.plusAssign
import resources2.IconType
import logging.Logger
import relay.ActionRelay
import io.reactivex.rxjava3.core.Observable
import errors.ErrorCode
import text.ref.ErrorMessage as TextRef
import ui.PaymentError

class SepaPaymentViewModel(
    actions: PaymentMethodFormatter,
    getAddPaymentMethodScreenAction: GetAddPaymentMethodScreenAction,
) :
    BaseViewModel() {

    /**
     * Shared by the store callback and every row callback; all action-based streams in init are
     * filtered views of this one relay.
     */
    private val viewActions = ActionRelay.create()
    /**
     * viewActions is declared above, so it already exists when this callback forwards a
     * store-emitted action into it.
     */
    private val store = SepaListFeature.create(actions, getAddPaymentMethodScreenAction) { viewActions.accept(it) }

    override val screenItems: Observable<PaymentError>
    override val labels: Observable<Destination>
    override val emailData: Observable<EmailData>
    override val itemActions: Observable<CallableTextItem>
    override val paymentMethods: Observable<List<CallableTextIconItem>>
    override val sepaIds: Observable<String>

    override val formattedSepas: Observable<List<SepaItem>>
    override val showContent: Observable<Boolean>
    override val mandateVisible: Observable<Boolean>

    init {
        // Adds the store to disposables so it is released together with the view model.
        disposables += store

        val selectedItems = viewActions
            .ofType(SepaAction.SelectItemAction::class.java)
            .map(::toPaymentItem)

        val headerItem = store.state
            .ofType(SepaState.Failed::class.java)
            .map(::toHeaderItem)

        // One stream for both row kinds: an item row per selection action and an error header each
        // time the store enters Failed.
        screenItems = Observable.merge(selectedItems, headerItem)

        labels = viewActions
            .ofType(SepaAction.ShowLabelAction::class.java)
            .map(::toLabel)

        emailData = viewActions
            .ofType(SepaAction.SendEmailAction::class.java)
            .map(::toEmailData)

        paymentMethods = viewActions
            .ofType(SepaAction.ShowPaymentMethodsAction::class.java)
            .map(::toPaymentList)

        sepaIds = viewActions
            .ofType(SepaAction.SepaEmailAction::class.java)
            .map(::toSepaId)

        // Deletion takes two clicks: the delete row emits RemovePaymentMethodAction, and only the
        // item built here sends Delete to the store.
        itemActions = viewActions
            .ofType(SepaAction.RemovePaymentMethodAction::class.java)
            .map { toClickableItem(actions, it) }

        // Loading and Failed both give an empty list, so with distinctUntilChanged a Loading
        // followed by Failed emits only one empty list.
        formattedSepas = store
            .state
            .map {
                when (it) {
                    SepaState.Loading -> emptyList()
                    SepaState.Failed -> emptyList()
                    is SepaState.Ready -> it.sepas.map { sepa ->
                        createPaymentMethodRow(
                            e = sepa,
                            userId = it.userId,
                            supportEmail = it.supportEmail,
                            function = actions::formatPaymentMethod
                        )
                    }
                }
            }.distinctUntilChanged()

        // Content stays visible while loading and is hidden on failure; in Ready it is hidden only
        // while the mandate is pending.
        showContent = store
            .state
            .map {
                when (it) {
                    SepaState.Loading -> true
                    SepaState.Failed -> false
                    is SepaState.Ready -> it.operation !is MandateState.MandatePending
                }
            }.distinctUntilChanged()

        // Any Ready operation other than MandateNone shows the mandate, so during MandatePending
        // the mandate is visible while showContent is false.
        mandateVisible = store
            .state
            .map {
                when (it) {
                    SepaState.Loading -> false
                    SepaState.Failed -> false
                    is SepaState.Ready -> it.operation !is MandateState.MandateNone
                }
            }.distinctUntilChanged()
    }

    private fun toClickableItem(formatter: PaymentMethodFormatter, it: SepaAction.RemovePaymentMethodAction): CallableTextItem {
        val sepa = it.paymentMethod
        // The callback captures this payment method and sends Delete for it to the store when
        // clicked.
        return CallableTextItem(formatter.formatPaymentMethod(sepa)) { store.actions.accept(SepaListAction.Delete(sepa)) }
    }

    private fun toSepaId(it: SepaAction.SepaEmailAction): String = it.email

    private fun toPaymentList(it: SepaAction.ShowPaymentMethodsAction): List<CallableTextIconItem> = it.paymentMethods

    override fun onBackClicked() = store.actions.accept(SepaListAction.OpenAddSepaScreen)

    private fun toPaymentItem(it: SepaAction.SelectItemAction): PaymentError.ItemRow = PaymentError.ItemRow(it.paymentMethod)

    private fun toHeaderItem(it: SepaState.Failed): PaymentError.HeaderRow =
        PaymentError.HeaderRow(TextRef.localized(TextKeys.ERROR_TITLE))

    override fun onDismissed() {
        // Each dismissal asks the store to load the list again.
        store.actions.accept(SepaListAction.Load)
    }

    private fun toLabel(it: SepaAction.ShowLabelAction): Destination = it.destination

    private fun toEmailData(it: SepaAction.SendEmailAction): EmailData = it.emailData

    private fun createPaymentMethodRow(
        e: PaymentMethod.SepaDebit,
        userId: String,
        supportEmail: String?,
        function: (PaymentMethod.SepaDebit) -> TextRef
    ): SepaItem {
        val titleText = function(e)
        // Only Stripe-provided methods can get an email action; every other provider gets only the
        // delete action.
        val other = if (e.paymentServiceProvider.isStripe()) {
            buildSepaRow(e.mandateUrl, supportEmail, userId, e.id)
        } else {
            null
        }

        val items = listOfNotNull(
            other,
            buildSepaItem(e)
        )
        // With more than one action the row opens a chooser instead of running the single action directly.
        val isMultiply = items.size > 1
        // items always holds the delete action, so first() never sees an empty list. Example:
        // Stripe with a mandate URL gives [email, delete], the MORE icon and a chooser; a
        // non-Stripe method gives [delete], the DELETE icon and its delete callback.
        val ccImage = if (isMultiply) {
            IconType.MORE
        } else {
            items.first().iconId
        }

        val callback = if (isMultiply) {
            { showPaymentList(items) }
        } else {
            items.first().callback
        }

        return SepaItem(e.id, titleText, ccImage, callback)
    }

    private fun showPaymentList(list: List<CallableTextIconItem>) {
        viewActions.accept(SepaAction.ShowPaymentMethodsAction(list))
    }

    /**
     * Clicking emits RemovePaymentMethodAction rather than deleting, which itemActions turns into
     * the confirming item.
     */
    private fun buildSepaItem(e: PaymentMethod.SepaDebit) = CallableTextIconItem(
        image = IconType.DELETE,
        text = TextRef.localized(ErrorCode.DELETE)
    ) { removePaymentMethod(e) }

    private fun removePaymentMethod(e: PaymentMethod.SepaDebit) {
        viewActions.accept(SepaAction.RemovePaymentMethodAction(e))
    }

    private fun buildSepaRow(mandateUrl: String?, supportEmail: String?, userId: String, id: String): CallableTextIconItem? {
        // A mandate URL takes priority over the support email when both are present; with neither,
        // a warning is logged and the row keeps only delete.
        return when {
            mandateUrl != null -> buildEmailItem(mandateUrl = mandateUrl)
            supportEmail != null -> buildMandateItem(supportEmail = supportEmail, userId, id)
            else -> {
                Logger.warn(this, "Sepa stripe payment method doesn't have support email and mandate url.")
                null
            }
        }
    }

    /**
     * The mandate URL is sent as a SepaEmailAction and reaches the screen through sepaIds.
     */
    private fun buildEmailItem(mandateUrl: String): CallableTextIconItem = CallableTextIconItem(
        image = IconType.EMAIL,
        text = TextRef.localized(TextKeys.SEND_EMAIL)
    ) { emailClicked(mandateUrl) }

    private fun emailClicked(mandateUrl: String) {
        viewActions.accept(SepaAction.SepaEmailAction(mandateUrl))
    }

    /**
     * Same icon and text as the mandate URL item; only the click action differs, building an email
     * from the support address.
     */
    private fun buildMandateItem(supportEmail: String, userId: String, id: String): CallableTextIconItem {
        return CallableTextIconItem(
            image = IconType.EMAIL,
            text = TextRef.localized(TextKeys.SEND_EMAIL)
        ) { sendMandateEmail(supportEmail, userId, id) }
    }

    private fun sendMandateEmail(supportEmail: String, userId: String, id: String) {
        val email = TextRef.plain(supportEmail)
        val arguments = arrayOf(userId, id)
        // userId and id fill the body's format arguments in that order, while the recipient is the
        // support email as plain, unlocalized text.
        val message = TextRef.localized(TextKeys.MANDATE_EMAIL_BODY, *arguments)
        viewActions.accept(SepaAction.SendEmailAction(EmailData(email, message)))
    }
}
