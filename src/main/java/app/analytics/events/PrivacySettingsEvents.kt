package app.analytics.events

/** The privacy settings screen, opened from the account screen. */
object PrivacySettingsScreen : RawAnalyticsEvent("privacy_settings")

/** A tap on the privacy settings screen's back arrow. */
object AccountPermBackCtaTapEvent : NamedAnalyticsEvent("menu_account_perm_back_cta_tap")

/** A tap on the privacy policy note. */
object AccountPermPrivacyCtaTapEvent : NamedAnalyticsEvent("menu_account_perm_privacy_cta_tap")

/** The newsletter switch turned on. */
object AccountPermNewsToggleOnEvent : NamedAnalyticsEvent("menu_account_perm_news_toggle_on")

/** The newsletter switch turned off. */
object AccountPermNewsToggleOffEvent : NamedAnalyticsEvent("menu_account_perm_news_toggle_off")

/** The receipts switch turned on. */
object AccountPermReceiptsToggleOnEvent : NamedAnalyticsEvent("menu_account_perm_receipts_toggle_on")

/** The receipts switch turned off. */
object AccountPermReceiptsToggleOffEvent : NamedAnalyticsEvent("menu_account_perm_receipts_toggle_off")

/** The analytics switch turned on (AnalyticsToggleOff is its counterpart). */
object AnalyticsToggleOnEvent : NamedAnalyticsEvent("menu_account_perm_analytics_toggle_on")

/** A tap on the marketing settings entry. */
object MenuPermMarketingCtaTap : NamedAnalyticsEvent("menu_perm_marketing_cta_tap")

/** A tap on the ride updates entry. */
object MenuPermRideUpdatesCtaTap : NamedAnalyticsEvent("menu_perm_ride_updates_cta_tap")

/** A tap on "add e-mail" in the dialog shown when an e-mail setting needs an address. */
object AccountPermAddEmailCtaTap : NamedAnalyticsEvent("menu_account_perm_add_email_cta_tap")

/** A tap on "cancel" in the dialog shown when an e-mail setting needs an address. */
object AccountPermAddEmailCancelCtaTap : NamedAnalyticsEvent("menu_account_perm_add_email_cancel_cta_tap")
