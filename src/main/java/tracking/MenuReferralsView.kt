package tracking

import app.analytics.events.NamedAnalyticsEvent

/** The referrals screen was shown. */
object MenuReferralsView : NamedAnalyticsEvent("menu_referrals_view")
