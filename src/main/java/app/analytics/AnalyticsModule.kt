package app.analytics

import di.analytics.TrackingHost

/** The analytics side that the rides component's builder (app.rides.RidesComponentFactory) requires: the app's tracking. */
interface AnalyticsModule {
    val trackingHost: TrackingHost

    companion object {
        fun get(): AnalyticsModule = object : AnalyticsModule {
            override val trackingHost: TrackingHost = TrackingHost.instance
        }
    }
}
