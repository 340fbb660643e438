package app.analytics.events

/** The location permission rationale screen (app.location.PermissionRationaleFragment). */
object LocationDialogScreen : RawAnalyticsEvent("location_dialog")

/** A tap on the rationale's button that asks for the location permission. */
object LocationGrantCtaTapEvent : NamedAnalyticsEvent("location_grant_cta_tap")

/** A tap on the rationale's "later" button. */
object LocationLaterCtaTapEvent : NamedAnalyticsEvent("location_later_cta_tap")
