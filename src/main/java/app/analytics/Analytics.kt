package app.analytics

import app.analytics.events.NamedAnalyticsEvent

/** Events of the account screen's delete dialog. */
object Analytics {
    /** Tap on delete in the delete-account dialog. */
    data object MenuAccountDeleteDeleteCtaTap : NamedAnalyticsEvent("menu_account_delete_delete_cta_tap")

    /** Tap on cancel in the delete-account dialog. */
    data object MenuAccountDeleteCancelCtaTap : NamedAnalyticsEvent("menu_account_delete_cancel_cta_tap")
}
