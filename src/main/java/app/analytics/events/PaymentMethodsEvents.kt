/*
 * Defines the analytics events for the credit card list, the add-card form and the delete dialog.
 * Each is a singleton, so one shared instance is logged every time. Only the screen view is a raw
 * event, so only its name goes out without the A_ prefix.
 */
package app.analytics.events

/** The credit card list screen was shown. */
object MethodsScreen : RawAnalyticsEvent("menu_credit_card")

object MenuCreditCardBackCtaTap : NamedAnalyticsEvent("menu_credit_card_back_cta_tap")

object MenuCreditCardAddFabTap : NamedAnalyticsEvent("menu_credit_card_add_fab_tap")

object MenuCreditCardDeleteCtaTap : NamedAnalyticsEvent("menu_credit_card_delete_cta_tap")

/**
 * Delete and cancel in the same dialog are separate objects, so each choice is counted on its own.
 */
object DialogueCreditDeleteCtaTap : NamedAnalyticsEvent("dialogue_credit_delete_cta_tap")

object DialogueCreditCancelCtaTap : NamedAnalyticsEvent("dialogue_credit_cancel_cta_tap")

object MenuCreditCardAddBackCtaTap : NamedAnalyticsEvent("menu_credit_card_add_back_cta_tap")

object MenuCreditCardAddSaveCtaTap : NamedAnalyticsEvent("menu_credit_card_add_save_cta_tap")
