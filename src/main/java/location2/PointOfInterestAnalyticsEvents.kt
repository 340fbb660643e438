package location2

import app.analytics.events.Trackable

/**
 * Holds one optional event each for cluster items, marker items and info windows.
 */
data class PointOfInterestAnalyticsEvents(
    val clusterItemEvent: Trackable?,
    val markerItemEvent: Trackable?,
    val infoWindowEvent: Trackable?
)
