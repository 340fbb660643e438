package app.analytics.events

/** The tipping screen was shown. */
object TippingScreen : NamedAnalyticsEvent("tipping_screen")

/** The skip button of the tipping screen was tapped. */
object RideTipCancelCtaTapEvent : NamedAnalyticsEvent("ride_tip_cancel_cta_tap")

/** The custom tip amount field was focused. */
object RideTipIndividualCtaTap : NamedAnalyticsEvent("ride_tip_individual_cta_tap")

/** The first (smallest) tip amount was tapped. */
object RideTipLittleCtaTapEvent : NamedAnalyticsEvent("ride_tip_little_cta_tap")

/** The second tip amount was tapped. */
object RideTipMediumCtaTapEvent : NamedAnalyticsEvent("ride_tip_medium_cta_tap")

/** The third (largest) tip amount was tapped. */
object RideTipLotsCtaTapEvent : NamedAnalyticsEvent("ride_tip_lots_cta_tap")

/** The button that sends the tip was tapped. */
object RideTipTipCtaTap : NamedAnalyticsEvent("ride_tip_tip_cta_tap")
