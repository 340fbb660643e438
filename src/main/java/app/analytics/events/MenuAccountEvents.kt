package app.analytics.events

/** Tap on back on the edit-name screen. */
data object MenuAccountEditNameBackCtaTap : NamedAnalyticsEvent("menu_account_edit_name_back_cta_tap")

/** Tap on cancel on the edit-name screen. */
data object MenuAccountEditNameCancelCtaTap : NamedAnalyticsEvent("menu_account_edit_name_cancel_cta_tap")

/** Tap on update on the edit-name screen. */
data object MenuAccountEditNameUpdateCtaTap : NamedAnalyticsEvent("menu_account_edit_name_update_cta_tap")

/** Tap on back on the edit-email screen. */
data object MenuAccountEditMailBackCtaTap : NamedAnalyticsEvent("menu_account_edit_mail_back_cta_tap")

/** Tap on cancel on the edit-email screen. */
data object MenuAccountEditMailCancelCtaTap : NamedAnalyticsEvent("menu_account_edit_mail_cancel_cta_tap")

/** Tap on update on the edit-email screen. */
data object MenuAccountEditMailUpdateCtaTap : NamedAnalyticsEvent("menu_account_edit_mail_update_cta_tap")
