package app.analytics.events

/** The app update prompt was shown. */
object DialogUpdateScreen : RawAnalyticsEvent("dialog_update")
