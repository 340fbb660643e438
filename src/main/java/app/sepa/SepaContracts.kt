package app.sepa

import app.connectivity.ActionOutcome
import app.destination.Destination
import app.payment2.FormatPaymentMethodAction
import app.payment2.PaymentMethodLookupContract
import app.payment4.PaymentMethod
import app.payment4.PaymentServiceProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import result.Result2
import text.ref.ErrorMessage

/** What the SEPA list's store asks for: the mandates, deleting one, and a mandate's title. */
interface PaymentMethodFormatter {
    fun loadSepas(): Observable<SepaLoadResult>

    fun deleteSepa(paymentMethodId: String): Single<Result2<Unit, ActionOutcome>>

    fun formatPaymentMethod(paymentMethod: PaymentMethod.SepaDebit): ErrorMessage
}

/** The same requests under the names SepaListInteractor gives them. */
internal interface SepaInteractor : PaymentMethodFormatter {
    fun observeState(): Observable<SepaLoadResult>

    fun format(paymentMethod: PaymentMethod.SepaDebit): ErrorMessage

    fun removePaymentMethod(paymentMethodId: String): Single<Unit>

    override fun loadSepas(): Observable<SepaLoadResult> = observeState()

    override fun formatPaymentMethod(paymentMethod: PaymentMethod.SepaDebit): ErrorMessage = format(paymentMethod)

    override fun deleteSepa(paymentMethodId: String): Single<Result2<Unit, ActionOutcome>> =
        removePaymentMethod(paymentMethodId)
            .map<Result2<Unit, ActionOutcome>> { Result2.ApiSuccess(it) }
            .onErrorReturn { Result2.ApiFailure((it as? RemovalFailed)?.outcome ?: ActionOutcome.DefaultErrorOutcome) }
}

/** A removal the backend refused, with its outcome. */
internal class RemovalFailed(val outcome: ActionOutcome) : RuntimeException(outcome.toString())

/** Removes the payment method at the backend; a refusal ends the Single with [RemovalFailed]. */
@Suppress("UNCHECKED_CAST")
internal fun PaymentMethodLookupContract.remove(paymentMethodId: String): Single<Unit> =
    (request(paymentMethodId) as Single<Result2<Unit, ActionOutcome>>).map {
        when (it) {
            is Result2.ApiSuccess -> Unit
            is Result2.ApiFailure -> throw RemovalFailed(it.error)
        }
    }

/** A mandate's title, as the lists show it. */
internal fun FormatPaymentMethodAction.format(paymentMethod: PaymentMethod): ErrorMessage =
    render(paymentMethod, FormatPaymentMethodAction.DisplayMode.TITLE_ONLY)

internal fun PaymentServiceProvider.isStripe(): Boolean = this == PaymentServiceProvider.Stripe

/** The SEPA list's side effects for the screen. */
internal sealed class SepaAction {
    data class ShowLabelAction(val destination: Destination) : SepaAction()
    data class SelectItemAction(val paymentMethod: ErrorMessage) : SepaAction()
    data class SendEmailAction(val emailData: EmailData) : SepaAction()
    data class ShowPaymentMethodsAction(val paymentMethods: List<CallableTextIconItem>) : SepaAction()
    data class SepaEmailAction(val email: String) : SepaAction()
    data class RemovePaymentMethodAction(val paymentMethod: PaymentMethod.SepaDebit) : SepaAction()
}

/** The SEPA list store's actions: load, delete, look up the add screen, navigate, show an error. */
internal sealed class AddressFormatter {
    data object ConfirmRequested : AddressFormatter()
    data class SubmitRequested(val sepa: PaymentMethod.SepaDebit) : AddressFormatter()
    data object SourceRequested : AddressFormatter()
    data class CancelRequested(val destination: Destination) : AddressFormatter()
    data class ErrorRequested(val message: ErrorMessage) : AddressFormatter()
}

/** A row action of the SEPA list, as SepaPaymentViewModel builds it. */
internal fun CallableTextIconItem(text: ErrorMessage, image: Int, callback: () -> Unit) =
    CallableTextIconItem(iconId = image, label = text, callback = callback)

internal fun ErrorMessage.Companion.localized(resId: Int, vararg args: Any?): ErrorMessage = fromResource(resId, *args)

internal fun ErrorMessage.Companion.plain(text: String): ErrorMessage = fromText(text)

/** The payment methods' load state, with the type of its value named as SepaListInteractor names it. */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
internal typealias SepaLoadState<T> = app.retry.LoadState

/** The loaded payment methods of the given type (a Loaded state's value is the list). */
internal inline fun <reified R> Any?.filterIsInstance(): List<R> = (this as List<*>).filterIsInstanceTo(ArrayList<R>())
