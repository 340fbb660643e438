/*
 * Shows a payment-method reminder dialog when the booking flow enters the booking-options step and
 * the reminder is due. The init block watches knot state and runs loadData on each entry into
 * BookingOptions. loadData checks whether the reminder is due and whether a payment method is
 * required, which drops the reject button, then logs the screen event and pushes the dialog to
 * dialogEvents. onStart and onStop both mark the reminder acknowledged, and onStart also navigates
 * to the overview.
 */
package location2

import app.analytics.events.DialogAddCtaTap
import app.analytics.events.DialogCancelCtaTap
import app.analytics.events.DialogMissingPaymentScreen
import app.booking.model2.BookingState
import app.booking.model2.MapState
import app.common.navigation.flatMapNullableMaybe
import app.destination.OverviewDestination
import app.di5.DialogContent
import app.di5.ReminderAction
import app.di5.StringIds
import text.ref.ErrorMessage
import knot.FeatureKnot
import app.ride.booking.Callback as NonSuspendAction
import app.ride.booking.PaymentMethodRequiredOnBookingAction
import app.ride.booking.ShouldShowPaymentMethodReminderAction
import di.analytics.logEvent
import di.component.DialogComponent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import kotlinx.coroutines.rx3.rxSingle

internal class PaymentMethodReminderFeature(
    knot: FeatureKnot,
    private val shouldShowPaymentMethodReminderAction: ShouldShowPaymentMethodReminderAction,
    private val paymentMethodRequiredOnBookingAction: PaymentMethodRequiredOnBookingAction,
    private val setPaymentMethodReminderAcknowledgedAction: NonSuspendAction,
    private val navigationEvents: DialogComponent,
    private val dialogEvents: DialogComponent,
    disposables: CompositeDisposable
) : Suspendable {

    init {
        // Null for any state other than Ready, so only a ready map yields a booking step.
        fun MapState.stepOrNull(): BookingState? {
            return (this as? MapState.Ready)?.step
        }
        // The key is whether the step is BookingOptions, so only changes of that flag pass. Steps
        // Other, Options, Options, Other, Options give keys false, true, true, false, true, so
        // after the filter loadData runs twice.
        disposables += knot.state
            .flatMapNullableMaybe { state -> (state as MapState).stepOrNull() }
            .distinctUntilChanged { it is BookingState.BookingOptions }
            .filter { it is BookingState.BookingOptions }
            .flatMapSingle {
                // The Boolean result of loadData is not used by subscribe.
                rxSingle { loadData() }
            }
            .subscribe()
    }

    private fun buildReminderDialog(hideNegative: Boolean): DialogContent.BasicDialog {
        // A null negative button leaves the dialog with only the confirm button.
        val negative = if (hideNegative) null else DialogContent.DialogButton(
            text = ErrorMessage.fromResource(StringIds.paymentReminderReject),
            analyticsEvent = DialogCancelCtaTap,
            clickEvent = ReminderAction.REJECT_PAYMENT_METHOD_REMINDER
        )

        return DialogContent.BasicDialog(
            title = ErrorMessage.fromResource(StringIds.paymentReminderTitle),
            message = ErrorMessage.fromResource(StringIds.paymentReminderDescription),
            positiveButton = DialogContent.DialogButton(
                text = ErrorMessage.fromResource(StringIds.paymentReminderConfirm),
                analyticsEvent = DialogAddCtaTap,
                clickEvent = ReminderAction.CONFIRM_PAYMENT_METHOD_REMINDER
            ),
            negativeButton = negative
        )
    }

    override fun onStart() {
        setPaymentMethodReminderAcknowledgedAction.invoke()
        navigationEvents.accept(OverviewDestination)
    }

    override fun onStop() {
        setPaymentMethodReminderAcknowledgedAction.invoke()
    }

    override suspend fun loadData(): Boolean {
        val showDialogs = shouldShowPaymentMethodReminderAction.run()

        // No dialog and no analytics event when the reminder is not due.
        if (!showDialogs) return false

        val hideNegativeButton = paymentMethodRequiredOnBookingAction.run()

        val dialog = buildReminderDialog(hideNegativeButton)

        logEvent(DialogMissingPaymentScreen)
        dialogEvents.accept(dialog)

        return true
    }
}
