package app.analytics.events

/** The reminder to add a payment method, shown when the ride's options are reached. */
object DialogMissingPaymentScreen : RawAnalyticsEvent("dialog_missing_payment")

/** "Add" on the payment-method reminder. */
object DialogAddCtaTap : NamedAnalyticsEvent("dialog_add_cta_tap")

/** "Cancel" on the payment-method reminder. */
object DialogCancelCtaTap : NamedAnalyticsEvent("dialog_cancel_cta_tap")

/** The reminder of the public-transport ticket that goes with the ride. */
object DialogPtTicketScreen : RawAnalyticsEvent("dialog_pt_ticket")

/** "Yes" on the ticket reminder. */
object YesCtaTap : NamedAnalyticsEvent("yes_cta_tap")

/** "No" on the ticket reminder. */
object NoCtaTap : NamedAnalyticsEvent("no_cta_tap")
