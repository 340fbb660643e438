package location2

import kotlinx.coroutines.rx3.asFlow
import app.ride.booking.ServiceAreaCreatorAction
import com.dormeria.lib.api.v1.models.PassengerApiArea
import knot.FeatureKnot
import de.halfbit.knot3.CompositeKnot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import app.booking.model2.BookingState
import app.booking.model2.MapState

/**
 * An [AreaFlowSource] that provides areas calculated based on the current
 * domain state of the passenger app.
 *
 * @param knot The feature knot whose state is observed.
 * @property serviceAreaCreatorAction The creator action, used to create the JSON representation of each area.
 */
public class PassengerAreaProvider(
    knot: CompositeKnot<MapState>,
    private val serviceAreaCreatorAction: ServiceAreaCreatorAction,
) : AreaFlowSource {

    // Only emits when the underlying API areas change.
    private val areaIdsState: Flow<List<PassengerApiArea>> = knot.state.asFlow()
        .map { it.areaIdsFrom() }
        .distinctUntilChangedBy { list -> list.map { area -> area.area } }

    /**
     * Each area is mapped to a shape through the creator action's JSON form. Repeated states with
     * the same areas are dropped upstream, so this mapping reruns only when the area list changes.
     */
    override val areaIdsFlow: Flow<List<ServiceAreaShape>> = areaIdsState.map { list ->
        list.map {
            AreaMapper.toShape(it) { area, nominationArea ->
                serviceAreaCreatorAction.toJson(area, nominationArea)
            }
        }
    }

    // Only emits when the underlying API area changes.
    private val passengerArea: Flow<PassengerApiArea?> = knot.state.asFlow()
        .map { it.passengerAreaFrom() }
        .distinctUntilChangedBy { it?.area }

    override val apiAreaFlow: Flow<ServiceAreaShape?> = passengerArea
        .map { passengerApiArea ->
            passengerApiArea?.let {
                // A null area passes through as a null shape instead of being mapped.
                AreaMapper.toShape(it) { area, nominationArea ->
                    serviceAreaCreatorAction.toJson(area, nominationArea)
                }
            }
        }

    /**
     * Empty list while Starting and for booking steps not listed here, so no area shapes are drawn
     * then. ProductSelection yields one area per offered product, in product order.
     */
    private fun MapState.areaIdsFrom(): List<PassengerApiArea> = when (this) {
        is MapState.Starting -> emptyList()
        is MapState.Ready -> when (val step = this.step) {
            is BookingState.ProductSelection -> step.products.map { it.drtArea }
            is BookingState.BookingTime, is BookingState.BookingPrebookingTime -> listOf(this.product.drtArea)
            is BookingState.BookingOrigin -> listOf(step.drtArea)
            is BookingState.BookingDestination -> listOf(step.drtArea)
            else -> emptyList()
        }
    }

    /**
     * Only the time, prebooking-time, origin and destination steps expose the selected product's
     * intermodal area; every other state, including Starting, yields null and clears the shape.
     */
    private fun MapState.passengerAreaFrom(): PassengerApiArea? = when (this) {
        is MapState.Ready -> when (this.step) {
            is BookingState.BookingTime,
            is BookingState.BookingPrebookingTime,
            is BookingState.BookingOrigin,
            is BookingState.BookingDestination,
            -> this.product.intermodalArea

            else -> null
        }

        else -> null
    }
}
