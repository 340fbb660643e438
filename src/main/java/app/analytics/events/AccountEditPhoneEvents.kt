package app.analytics.events

/** Tap on "No code received?" on the PIN code screen. */
data object AccountEditPhoneNoSmsCtaTap : NamedAnalyticsEvent("account_edit_phone_no_sms_cta_tap")

/** Tap on "Change phone number" on the PIN code screen. */
data object AccountEditPhoneEditNumberCtaTap : NamedAnalyticsEvent("account_edit_phone_edit_number_cta_tap")
