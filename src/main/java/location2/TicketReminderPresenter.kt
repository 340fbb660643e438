/*
 * Shows a ticket reminder dialog when the booking enters the booking-options step and the matcher
 * approves. On acceptance, it adds a public transport ticket option to the first passenger. The
 * init subscription watches knot state, logs DialogPtTicketScreen and pushes the dialog into the
 * dialog component. The dialog's buttons carry the accept and reject reminder actions. Both
 * answers call the acknowledgement callback, and accepting also sends EnableTicket into
 * knot.change, where the reducer registered in register applies it. The subscription lives until
 * the passed CompositeDisposable is disposed.
 */
package location2

import io.reactivex.rxjava3.kotlin.addTo
import app.analytics.events.DialogPtTicketScreen
import app.analytics.events.NoCtaTap
import app.analytics.events.YesCtaTap
import app.booking.model.isPublicTransportTicket
import app.booking.model.withValue
import app.booking.model2.BookingState
import app.booking.model2.MapState as State
import app.booking.toSylaVo
import app.common.navigation.flatMapNullableMaybe
import app.di5.DialogContent
import app.di5.LayoutIds
import app.di5.ReminderAction
import app.di5.StringIds
import app.feature.Feature
import app.mapper.updateBookingOptions
import app.ride.booking.Callback2
import app.ride.booking.Matcher2
import di.analytics.AnalyticsLogger
import di.component.DialogComponent
import knot.FeatureKnot
import text.ref.ErrorMessage

class TicketReminderPresenter(
    private val knot: FeatureKnot,
    shouldShowTicketReminderAction: Matcher2,
    private val setTicketReminderAcknowledgedAction: Callback2,
    dialogEvents: DialogComponent,
    disposables: io.reactivex.rxjava3.disposables.CompositeDisposable,
) : TicketReminderListener,
    Feature {

    sealed class ReminderEvent {
        data object EnableTicket : ReminderEvent()
    }

    init {
        // distinctUntilChanged compares only whether the step is BookingOptions, so the matcher
        // runs once on each entry into that step, not on every update within it. Example: steps A,
        // Options, Options(edited), A, Options give keys false, true, true, false, true. That
        // passes A, Options, A, Options, and after ofType the matcher is asked twice.
        knot.state
            .flatMapNullableMaybe { state ->
                (state as? State.Ready)?.step
            }
            .distinctUntilChanged { step -> step is BookingState.BookingOptions }
            .ofType(BookingState.BookingOptions::class.java)
            .map { step ->
                shouldShowTicketReminderAction.matches(
                    step.constraints,
                    step.options
                )
            }
            .filter { shouldShow -> shouldShow }
            .doOnNext { AnalyticsLogger.track(DialogPtTicketScreen) }
            .subscribe { dialogEvents.accept(createTicketReminderDialog()) }
            .addTo(disposables)
    }

    /**
     * A new dialog description is built for each emission that passes the filter.
     */
    private fun createTicketReminderDialog() =
        DialogContent.CustomViewDialog(
            layout = LayoutIds.ticketReminderDialog,
            positiveButton = DialogContent.DialogButton(
                text = ErrorMessage(StringIds.ticketReminderAccept),
                analyticsEvent = YesCtaTap,
                clickEvent = ReminderAction.ACCEPT_TICKET_REMINDER
            ),
            negativeButton = DialogContent.DialogButton(
                text = ErrorMessage(StringIds.ticketReminderReject),
                analyticsEvent = NoCtaTap,
                clickEvent = ReminderAction.REJECT_TICKET_REMINDER
            )
        )

    override fun register(knot: FeatureKnot) {
        // The reducer casts the state to State and then to State.Ready, so EnableTicket is
        // expected only while the state is Ready.
        knot.registerPrime<Any, Any> {
            changes {
                // Enabling ticket reminder
                reduce<ReminderEvent.EnableTicket> { change ->
                    this@changes.result((this as State).updateBookingOptions(change) {
                        // Picks the first bookable option from the product's sylaVo that is a
                        // public transport ticket. If none exists, the value is null and every
                        // passenger is kept as is.
                        val ptPassengerOption = (
                            (this@reduce as State.Ready).getProduct().sylaVo
                        ).toSylaVo(bookableOnly = true).firstOrNull { option ->
                            option.isPublicTransportTicket()
                        }

                        copy(
                            passengers = passengers.mapIndexed { index, passenger ->
                                // Only the first passenger gets the public transport ticket option enabled
                                if (index == 0 && ptPassengerOption != null) {
                                    // The options are copied into a new mutable list, so the
                                    // passenger's existing list is left untouched and the ticket
                                    // option is appended with its value set to true.
                                    val options = passenger.options.toMutableList()
                                    options.add(ptPassengerOption.withValue(true))
                                    passenger.copy(options = options)
                                } else {
                                    passenger
                                }
                            }
                        )
                    })
                }
            }
        }
    }

    /**
     * Records the acknowledgement, then emits EnableTicket so the reducer adds the ticket option.
     */
    override fun onAcceptTicketReminder() {
        setTicketReminderAcknowledgedAction.invoke()
        knot.change.accept(ReminderEvent.EnableTicket)
    }

    /**
     * Rejecting only records the acknowledgement, and the booking options stay unchanged.
     */
    override fun onRejectTicketReminder() {
        setTicketReminderAcknowledgedAction.invoke()
    }
}
