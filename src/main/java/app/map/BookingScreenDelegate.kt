/*
 * Presents eleven separately built handlers as one object by forwarding each listed interface to
 * its own constructor argument through Kotlin delegation. The class body is empty, so every call
 * goes straight to the instance the caller supplied, and changing one behaviour means passing a
 * different argument for that interface. SnackbarEventsProvider is imported under the alias
 * SnackbarEventSource, and that alias is the type both taken and implemented.
 */
package app.map

import location2.DialogEventSource
import location2.LoadableScreen
import location2.Pollable
import location2.Refreshable
import location2.SnackbarEventsProvider as SnackbarEventSource
import location2.StationPickerViewModel
import location2.Stoppable
import location2.Suspendable
import location2.TicketReminderHandler
import location2.TimeSelectionHandler
import location2.TripView

/**
 * Delegation generates a forwarding function for every member of the eleven interfaces, which is
 * what drives the function count high enough to need this suppression.
 */
@Suppress("TooManyFunctions")
class BookingScreenDelegate(
    private val snackbarDelegate: SnackbarEventSource,
    private val navigateDelegate: location2.Stoppable,
    private val cancellationDelegate: location2.Pollable,
    private val navigateBackDelegate: location2.LoadableScreen,
    private val backButtonClickDelegate: Refreshable,
    private val timeSelectionDelegate: TimeSelectionHandler,
    private val prebookingTimeSelectionDelegate: TripView,
    private val locationSelectionDelegate: StationPickerViewModel,
    private val paymentMethodReminderDelegate: Suspendable,
    private val ticketReminderDelegate: TicketReminderHandler,
    private val dialogDelegate: DialogEventSource,
) : SnackbarEventSource by snackbarDelegate,
    location2.Stoppable by navigateDelegate,
    location2.Pollable by cancellationDelegate,
    location2.LoadableScreen by navigateBackDelegate,
    Refreshable by backButtonClickDelegate,
    TimeSelectionHandler by timeSelectionDelegate,
    TripView by prebookingTimeSelectionDelegate,
    StationPickerViewModel by locationSelectionDelegate,
    Suspendable by paymentMethodReminderDelegate,
    TicketReminderHandler by ticketReminderDelegate,
    DialogEventSource by dialogDelegate
