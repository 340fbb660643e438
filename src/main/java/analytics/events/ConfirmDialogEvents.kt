package analytics.events

import app.analytics.events.NamedAnalyticsEvent

/** The drawer's confirm dialog was confirmed. */
object ConfirmDialogConfirmed : NamedAnalyticsEvent("dialogue_confirm_confirm_tap")

/** The drawer's confirm dialog was cancelled. */
object ConfirmDialogCancelled : NamedAnalyticsEvent("dialogue_confirm_cancel_tap")
