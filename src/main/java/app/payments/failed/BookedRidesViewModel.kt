package app.payments.failed

/** What the bookings screen (BookedRidesFragment) reads: the payments view model and its state. */
typealias BookedRidesViewModel = PaymentsViewModel

/** Whether the bookings screen shows its failed payments tab. */
typealias BookedRidesState = PaymentsState
