package app.analytics.events

/** The close button of an announcement banner was tapped. */
object BannerClose : NamedAnalyticsEvent("banner_close_cta_tap")

/** The details button of an announcement banner was tapped. */
object BannerDetails : NamedAnalyticsEvent("banner_details_cta_tap")
