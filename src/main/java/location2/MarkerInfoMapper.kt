/*
 * Chooses the analytics events for a point-of-interest tap from the map state. The booking step
 * decides the map-options and details events. When the ticket found in the points-of-interest data
 * has a type, that type picks the icon event. Any other step gets all three events as null.
 */
package location2

import app.analytics.events.OriginDetailsPoiTapEvent
import app.analytics.events.SetRouteDestDetailsPoiTap
import app.analytics.events.SetRouteDestMorePoiTap
import app.analytics.events.SetRouteOriginMorePoiTap
import app.booking.model2.BookingState
import app.booking.model2.MapState

internal class MarkerInfoMapper :
    (MapState) -> PointOfInterestAnalyticsEvents {
    override fun invoke(state: MapState) = state.run {
        // This cast throws ClassCastException for any state other than Ready, so the mapper must
        // only receive Ready states. The feature ensures this by filtering with ofType before
        // mapping.
        this as MapState.Ready
        val ticketData = TicketMappers.findTicket(pointsOfInterestData)
        when (step) {
            is BookingState.BookingOrigin -> {
                PointOfInterestAnalyticsEvents(
                    mapOptionsEvent = SetRouteOriginMorePoiTap,
                    detailsEvent = OriginDetailsPoiTapEvent,
                    iconEvent = ticketData?.type?.let { TicketMappers.iconFor(it, BookingState.BookingStep.ORIGIN) }
                )
            }
            is BookingState.BookingDestination -> {
                PointOfInterestAnalyticsEvents(
                    mapOptionsEvent = SetRouteDestMorePoiTap,
                    detailsEvent = SetRouteDestDetailsPoiTap,
                    iconEvent = ticketData?.type?.let { TicketMappers.iconFor(it, BookingState.BookingStep.DESTINATION) }
                )
            }
            else -> PointOfInterestAnalyticsEvents(mapOptionsEvent = null, detailsEvent = null, iconEvent = null)
        }
    }
}
