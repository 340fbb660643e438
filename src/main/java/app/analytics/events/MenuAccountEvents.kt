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

/** Tap on back on the edit-phone-number screen. */
data object MenuAccountEditNoBackCtaTap : NamedAnalyticsEvent("menu_account_edit_no_back_cta_tap")

/** Tap on cancel on the edit-phone-number screen. */
data object MenuAccountEditNoCancelCtaTap : NamedAnalyticsEvent("menu_account_edit_no_cancel_cta_tap")

/** Tap on update on the edit-phone-number screen. */
data object MenuAccountEditNoUpdateCtaTap : NamedAnalyticsEvent("menu_account_edit_no_update_cta_tap")

/** The account screen is shown. */
data object AccountScreen : NamedAnalyticsEvent("account_screen")

/** Tap on back on the account screen. */
data object MenuAccountBackCtaTap : NamedAnalyticsEvent("menu_account_back_cta_tap")

/** Tap on the concessionary fare address on the account screen. */
data object MenuAccountConcessionCtaTap : NamedAnalyticsEvent("menu_account_concession_cta_tap")

/** The account deletion is confirmed. */
data object MenuAccountDeleteCtaTap : NamedAnalyticsEvent("menu_account_delete_cta_tap")

/** Tap on the e-mail address on the account screen. */
data object MenuAccountEditMailCtaTap : NamedAnalyticsEvent("menu_account_edit_mail_cta_tap")

/** Tap on the name on the account screen. */
data object MenuAccountEditNameCtaTap : NamedAnalyticsEvent("menu_account_edit_name_cta_tap")

/** Tap on the phone number on the account screen. */
data object MenuAccountEditNumberCtaTap : NamedAnalyticsEvent("menu_account_edit_number_cta_tap")

/** Tap on the privacy settings on the account screen. */
data object MenuAccountPermissionCtaTap : NamedAnalyticsEvent("menu_account_permission_cta_tap")
