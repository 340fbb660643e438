package analytics

import app.analytics.events.NamedAnalyticsEvent

/** The marketing settings opened the system's notification settings of the app. */
object OpenSystemNotificationSettings : NamedAnalyticsEvent("menu_perm_marketing_system_settings_tap")
