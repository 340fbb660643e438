package location2

import app.booking.DepartureTime
import app.booking.model.Address2
import app.booking.model2.BookingState
import app.booking.model2.MapState
import app.feature.Feature
import app.mapper.withConfig
import app.ride.booking.ProductMapper
import knot.FeatureKnot

/**
 * The ride-creation screen's time step (RouteFactory builds it): departing now confirms the step's
 * time, so the inquiry moves on to the pickup; choosing a later time opens the pre-booking picker
 * with the window, step and first time that the product allows ([ProductMapper]). Outside the time
 * step both leave the state as it is.
 */
class Route(
    private val featureKnot: FeatureKnot,
    private val productMapper: ProductMapper,
) : Feature, TimeSelectionHandler, MapView {

    override fun register(knot: FeatureKnot) {
        knot.registerPrime {
            changes {
                reduce(TimeChoice::class) { state, choice ->
                    val step = (state as? MapState.Ready)?.step as? BookingState.BookingTime
                    only(if (step == null) state else state.copy(step = step.apply(choice)))
                }
            }
        }
    }

    private fun BookingState.BookingTime.apply(choice: TimeChoice): BookingState = when (choice) {
        TimeChoice.Now -> copy(bookingTime = Address2.Confirmed(DepartureTime.DepartNow))
        // The time shown so far (a "now" included) is where the picker starts from.
        TimeChoice.Later -> withConfig(productMapper.mapProduct(product, bookingTime?.value as DepartureTime?, eldeZo))
    }

    override fun departNow() = featureKnot.change.accept(TimeChoice.Now)

    override fun chooseTime() = featureKnot.change.accept(TimeChoice.Later)

    private enum class TimeChoice { Now, Later }
}
