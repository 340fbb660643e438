package app.analytics.events

/** The legal screen (terms and privacy links), opened from the drawer. */
object Legal : RawAnalyticsEvent("legal")

/** A tap on the legal screen's back arrow. */
object MenuLegalBackCtaTap : NamedAnalyticsEvent("menu_legal_back_cta_tap")

/** A tap on the legal screen's privacy policy entry. */
object MenuLegalPrivacyCtaTap : NamedAnalyticsEvent("menu_legal_privacy_cta_tap")

/** A tap on the legal screen's terms of service entry. */
object MenuLegalTosCtaTap : NamedAnalyticsEvent("menu_legal_tos_cta_tap")

/** A tap on the support screen's back arrow. */
object MenuSupportBackCtaTap : NamedAnalyticsEvent("menu_support_back_cta_tap")

/** A tap on the support screen's hotline (call) entry. */
object MenuSupportHotlineCtaTap : NamedAnalyticsEvent("menu_support_hotline_cta_tap")

/** A tap on the support screen's entry that replays the autonomous-ride onboarding. */
object MenuSupportAutoOnboardingCtaTap : NamedAnalyticsEvent("menu_support_auto_onboarding_cta_tap")

/** A tap on the support screen's SMS entry. */
object SupportSmsCtaTapEvent : NamedAnalyticsEvent("menu_support_sms_cta_tap")

/** A tap on the support screen's website entry. */
object SupportWebsiteCtaTapEvent : NamedAnalyticsEvent("menu_support_website_cta_tap")

/** A tap on the support e-mail screen's send button. */
object MenuAccountConcessionApplyCtaTap : NamedAnalyticsEvent("menu_account_concession_apply_cta_tap")

/** A tap on the support e-mail screen's back arrow. */
object MenuAccountConcessionBackCtaTap : NamedAnalyticsEvent("menu_account_concession_back_cta_tap")

/** A tap on the marketing settings screen's back arrow. */
object MenuPermMarketingBackCtaTap : NamedAnalyticsEvent("menu_perm_marketing_back_cta_tap")

/** The message center marketing channel switched on. */
object MenuPermMarketingMessageToggleOn : NamedAnalyticsEvent("menu_perm_marketing_message_toggle_on")

/** The message center marketing channel switched off. */
object MenuPermMarketingMessageToggleOff : NamedAnalyticsEvent("menu_perm_marketing_message_toggle_off")

/** A tap on the ride updates screen's back arrow. */
object MenuPermRideUpdatesBackCtaTap : NamedAnalyticsEvent("menu_perm_ride_updates_back_cta_tap")

/** Ride updates by e-mail switched on. */
object MenuPermRideUpdatesMailToggleOn : NamedAnalyticsEvent("menu_perm_ride_updates_mail_toggle_on")

/** Ride updates by e-mail switched off. */
object MenuPermRideUpdatesMailToggleOff : NamedAnalyticsEvent("menu_perm_ride_updates_mail_toggle_off")

/** Ride updates by SMS switched on. */
object RideUpdatesSmsToggleOn : NamedAnalyticsEvent("menu_perm_ride_updates_sms_toggle_on")

/** Ride updates by SMS switched off. */
object MenuPermRideUpdatesSmsToggleOff : NamedAnalyticsEvent("menu_perm_ride_updates_sms_toggle_off")

/** A tap on the support screen's entry that copies the website address. */
object CopyWebsiteCtaTap : NamedAnalyticsEvent("menu_support_copy_website_cta_tap")
