/*
 * Defines the tap events for the debit screens: the list, the add form, its "more" sheet and the
 * delete dialog. Each is a singleton NamedAnalyticsEvent with a fixed name.
 */
package app.analytics.events

object MenuDebitAddBackCtaTap : NamedAnalyticsEvent("menu_debit_add_back_cta_tap")

object MenuDebitAddSaveCtaTap : NamedAnalyticsEvent("menu_debit_add_save_cta_tap")

object MenuDebitAddFabTap : NamedAnalyticsEvent("menu_debit_add_fab_tap")

object MenuDebitBackCtaTap : NamedAnalyticsEvent("menu_debit_back_cta_tap")

object MenuDebitMoreCtaTap : NamedAnalyticsEvent("menu_debit_more_cta_tap")

object MenuDebitMoreCloseCtaTap : NamedAnalyticsEvent("menu_debit_more_close_cta_tap")

object MenuDebitMoreCancelCtaTap : NamedAnalyticsEvent("menu_debit_more_cancel_cta_tap")

/**
 * These names start with dialog_, while the credit card delete dialog uses dialogue_. A report
 * that covers both must match each spelling exactly.
 */
object DialogPaymentDebitDeleteCtaTap : NamedAnalyticsEvent("dialog_payment_debit_delete_cta_tap")

object DialogPaymentDebitCancelCtaTap : NamedAnalyticsEvent("dialog_payment_debit_cancel_cta_tap")
