package destinations

import app.booking.model.Address2
import app.destination.DeepLinkResult
import core.Injector

/** The cancellation of a ride or a series. */
typealias CancelDestination = app.destination.Cancel

/** A new booking that starts from [origin] to [destination] at [time], with the product last put in the cart (Injector). */
fun BookingDestination(origin: Address2, destination: Address2, time: Address2?) = DeepLinkResult(
    productId = Injector.instance().productRepository().product?.id,
    origin = origin,
    destination = destination,
    bookingTime = time,
)
