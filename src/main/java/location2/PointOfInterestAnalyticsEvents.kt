/*
 * Bundles optional trackable events for map options, details and icon.
 */
package location2

import app.analytics.events.Trackable

data class PointOfInterestAnalyticsEvents(
    val mapOptionsEvent: Trackable?,
    val detailsEvent: Trackable?,
    val iconEvent: Trackable?
)
