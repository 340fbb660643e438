/*
 * Maps the point-of-interest booking data to the values the map features use: the selected point
 * of interest, the lounge direction for the booking step, the analytics event for a tap and the
 * cluster item for the map. Each private extension does the work, and the TicketMappers object
 * only forwards to it under a plain function name. None of these functions holds or shares state,
 * so they can be called in any order.
 */
package location2

import app.analytics.events.NamedAnalyticsEvent
import app.analytics.events.SetBusCtaTap
import app.analytics.events.SetCoffeeCtaTap
import app.analytics.events.SetDrugStoreCtaTap
import app.analytics.events.SetGroceryCtaTap
import app.analytics.events.SetHospitalCtaTap
import app.analytics.events.SetHotelCtaTap
import app.analytics.events.SetOtherCtaTap
import app.analytics.events.SetRestaurantCtaTap
import app.analytics.events.SetRouteDestSetStationCtaTap
import app.analytics.events.SetRouteDestSetTrainCtaTap
import app.analytics.events.SetRouteDestSetTramCtaTap
import app.analytics.events.SetRouteDestSetWinebarCtaTap
import app.analytics.events.SetRouteDestStationCtaTap
import app.analytics.events.SetRouteOriginSetBusCtaTap
import app.analytics.events.SetRouteOriginSetCoffeeCtaTap
import app.analytics.events.SetRouteOriginSetDrugStoreCtaTap
import app.analytics.events.SetRouteOriginSetGroceryCtaTap
import app.analytics.events.SetRouteOriginSetHospitalCtaTap
import app.analytics.events.SetRouteOriginSetHotelCtaTap
import app.analytics.events.SetRouteOriginSetOtherCtaTap
import app.analytics.events.SetRouteOriginSetRestaurantCtaTap
import app.analytics.events.SetRouteOriginStationCtaTap
import app.analytics.events.SetTrainCtaTap
import app.analytics.events.SetTramCtaTap
import app.analytics.events.SetWinebarCtaTap
import app.analytics.events.StationOriginIcon
import app.booking.Lounge
import app.booking.model2.BookingState
import app.booking.model2.PointsOfInterestData
import app.map.viewport.PointOfInterest
import app.map.viewport.PointOfInterest.PoiType
import app.summary.PointOfInterestClusterItem

/**
 * Linear search that returns the first entry whose id equals selectedPointOfInterestId. If two
 * entries share that id, the later one is never returned, and an empty list or an id with no match
 * gives null.
 */
private fun PointsOfInterestData.findTicket() : PointOfInterest? = pointsOfInterestAndStations
    .find { it.id == selectedPointOfInterestId }

/**
 * Only the two booking-location states give a Lounge: BookingDestination gives Arrival and
 * BookingOrigin gives Departure. Every other BookingState falls through to null, so callers must
 * handle null.
 */
private fun BookingState.toDirection() : Lounge? = when (this) {
    is BookingState.BookingDestination -> Lounge.Arrival
    is BookingState.BookingOrigin -> Lounge.Departure
    else -> null
}

/**
 * The outer when has an else, so any step other than ORIGIN or DESTINATION gives null. Each inner
 * when is an expression with no else, so the compiler needs every PoiType listed in both branches,
 * and adding a PoiType constant means adding it to both.
 */
private fun PoiType.iconFor(step: BookingState.BookingStep) : NamedAnalyticsEvent? {
    return when (step) {
        // Most origin entries are SetRouteOriginSet… events, but WINEBAR, TRAM and TRAIN use the
        // INSTANCE of the plain Set… event, and STATION uses StationOriginIcon. For example, TRAM
        // on ORIGIN gives SetTramCtaTap.INSTANCE.
        BookingState.BookingStep.ORIGIN -> when (this) {
            PoiType.OTHER -> SetRouteOriginSetOtherCtaTap
            PoiType.WINEBAR -> SetWinebarCtaTap.INSTANCE
            PoiType.DRUGSTORE -> SetRouteOriginSetDrugStoreCtaTap
            PoiType.COFFEE -> SetRouteOriginSetCoffeeCtaTap
            PoiType.RESTAURANT -> SetRouteOriginSetRestaurantCtaTap
            PoiType.HOSPITAL -> SetRouteOriginSetHospitalCtaTap
            PoiType.GROCERYSTORE -> SetRouteOriginSetGroceryCtaTap
            PoiType.HOTEL -> SetRouteOriginSetHotelCtaTap
            PoiType.TRAM -> SetTramCtaTap.INSTANCE
            PoiType.BUS -> SetRouteOriginSetBusCtaTap
            PoiType.TRAIN -> SetTrainCtaTap.INSTANCE
            PoiType.SHARING_STATION -> SetRouteOriginStationCtaTap
            PoiType.STATION -> StationOriginIcon
        }
        // For example, TRAM on DESTINATION gives SetRouteDestSetTramCtaTap, and BUS gives
        // SetBusCtaTap.
        BookingState.BookingStep.DESTINATION -> when (this) {
            PoiType.OTHER -> SetOtherCtaTap
            PoiType.WINEBAR -> SetRouteDestSetWinebarCtaTap
            PoiType.DRUGSTORE -> SetDrugStoreCtaTap
            PoiType.COFFEE -> SetCoffeeCtaTap
            PoiType.RESTAURANT -> SetRestaurantCtaTap
            PoiType.HOSPITAL -> SetHospitalCtaTap
            PoiType.GROCERYSTORE -> SetGroceryCtaTap
            PoiType.HOTEL -> SetHotelCtaTap
            PoiType.TRAM -> SetRouteDestSetTramCtaTap
            PoiType.BUS -> SetBusCtaTap
            PoiType.TRAIN -> SetRouteDestSetTrainCtaTap
            PoiType.SHARING_STATION -> SetRouteDestStationCtaTap
            PoiType.STATION -> SetRouteDestSetStationCtaTap
        }
        else -> null
    }
}

/**
 * Copies only the id, point, type and the address's locationName and formattedStreet. No other
 * field of the point of interest reaches the cluster item.
 */
private fun PointOfInterest.toSummary() : PointOfInterestClusterItem {
    return PointOfInterestClusterItem(
        pointOfInterestId = id,
        point = point,
        locationName = address.locationName,
        formattedStreet = address.formattedStreet,
        type = type
    )
}

/** The point-of-interest mappings under the names the map's features call them by. */
internal object TicketMappers {
    /** The selected point of interest or station, if one is selected. */
    fun findTicket(data: PointsOfInterestData): PointOfInterest? = data.findTicket()

    /** Whether the step picks the pickup (Departure) or the destination (Arrival); null on other steps. */
    fun toDirection(step: BookingState): Lounge? = step.toDirection()

    /** The analytics event of a tap on a point of interest of [type] on [step]. */
    fun iconFor(type: PoiType, step: BookingState.BookingStep): NamedAnalyticsEvent? = type.iconFor(step)

    /** The map's cluster item for [poi]. */
    fun mapDirection(poi: PointOfInterest): PointOfInterestClusterItem = poi.toSummary()
}
