package app.analytics.events

/** The dialog asking to accept new terms of service was shown. */
data object DialogNewTosScreen : RawAnalyticsEvent("dialogNewTos")

/** Tap on accept in the new terms dialog. */
data object NewTosAcceptCtaTapEvent : NamedAnalyticsEvent("new_tos_accept_cta_tap")

/** Tap on the terms-of-use link in the new terms dialog. */
data object DialogueNewTosTosCtaTap : NamedAnalyticsEvent("new_tos_tos_cta_tap")

/** Tap on the imprint link in the new terms dialog. */
data object NewTosImprintCtaTapEvent : NamedAnalyticsEvent("new_tos_imprint_cta_tap")

/** Tap on the privacy link in the new terms dialog. */
data object NewTosPrivacyCtaTapEvent : NamedAnalyticsEvent("new_tos_privacy_cta_tap")
