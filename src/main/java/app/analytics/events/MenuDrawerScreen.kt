package app.analytics.events

/** The menu drawer was opened. */
object MenuDrawerScreen : RawAnalyticsEvent("menu_drawer")
