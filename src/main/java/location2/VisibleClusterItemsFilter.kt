/*
 * For a Ready state, the pois selector picks one list from the points-of-interest data. The
 * VenueFilter then keeps each point whose location matches the step's area or the product's
 * intermodal area. Only the origin and destination steps yield items; any other step gives an
 * empty list.
 */
package location2

import app.booking.model2.BookingState
import app.booking.model2.MapState
import app.booking.model2.PointsOfInterestData
import app.ride.booking.VenueFilter
import app.map.viewport.PointOfInterest

// Keeps only the points of interest that lie in the areas of the current step and product.
internal class VisibleClusterItemsFilter(
    private val pois: PointsOfInterestData.() -> List<PointOfInterest>,
    private val areasContainPointAction: VenueFilter
) : (MapState.Ready) -> List<PointOfInterest> {
    override fun invoke(state: MapState.Ready) = state.run {
        when (step) {
            is BookingState.BookingOrigin -> {
                pointsOfInterestData.pois()
                    .filter { poi ->
                        areasContainPointAction.matches(
                            poi.point,
                            listOfNotNull(step.drtArea.area, getProduct().intermodalArea?.area)
                        )
                    }
            }
            is BookingState.BookingDestination -> {
                pointsOfInterestData.pois()
                    .filter { poi ->
                        areasContainPointAction.matches(
                            poi.point,
                            listOfNotNull(step.drtArea.area, getProduct().intermodalArea?.area)
                        )
                    }
            }
            else -> emptyList()
        }
    }
}
