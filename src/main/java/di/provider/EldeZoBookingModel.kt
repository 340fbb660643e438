package di.provider

import androidx.fragment.app.Fragment
import app.booking.model2.MapState
import app.feature.Feature
import app.payment4.PaymentMethod
import app.ride.booking.Countdown
import de.halfbit.knot3.CompositeKnot
import io.reactivex.rxjava3.core.Observable
import knot.FeatureKnot
import java.util.Optional
import text.ref.ErrorMessage

/**
 * The booking step of the ride-creation screen as its booking sheet reads it: the offer's header, the progress
 * texts, the ride's validity, and booking (with the payment method chosen in the sheet) or cancelling the ride.
 */
interface EldeZoBookingModel : Feature {
    /** Whether the sheet's book button can be used. */
    fun observeUser(): Observable<Boolean>

    /** The progress text while the ride is searched for, booked or cancelled. */
    fun observeItems(): Observable<ErrorMessage>

    /** How long the offer stays valid. */
    fun observeSelection(): Observable<Countdown>

    /** The sheet's header: the offer's times and vehicles, or the series' dates. */
    fun observeLocation(): Observable<BookingHeader>

    /** Whether the ride is being confirmed. */
    fun observeTickets(): Observable<Boolean>

    /** The seconds left to book the offer. */
    fun observePayments(): Observable<Int>

    /** The public-transport link of the ride, if it has one. */
    fun observeSettings(): Observable<Optional<*>>

    /** Books the offer, paying with [paymentMethod]; [hostFragment] hosts the payment provider's confirmation. */
    fun showDialog(hostFragment: Fragment, paymentMethod: PaymentMethod?)

    /** Cancels the ride. */
    fun dispose()

    /** Registers the feature on the screen's knot, whose state is the [MapState]. */
    fun registerKnot(knot: CompositeKnot<MapState>)

    @Suppress("UNCHECKED_CAST")
    override fun register(knot: FeatureKnot) = registerKnot(knot as CompositeKnot<MapState>)
}
