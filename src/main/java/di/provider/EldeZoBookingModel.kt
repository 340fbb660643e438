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
interface EldeZoBookingModel : Feature, FragmentHost {
    /** Whether the sheet's progress shows: the booking loads, or its ride is searched for, confirmed or cancelled. */
    override fun observeUser(): Observable<Boolean>

    /** The progress text while the ride is searched for, booked or cancelled. */
    override fun observeItems(): Observable<ErrorMessage>

    /** How long the offer stays valid. */
    override fun observeSelection(): Observable<Countdown>

    /** The sheet's header: the offer's times and vehicles, or the series' dates. */
    override fun observeLocation(): Observable<BookingHeader>

    /** Whether the ride is being confirmed: the progress' cancel button shows then. */
    override fun observeTickets(): Observable<Boolean>

    /** The seconds left to book the offer (the sheet announces them). */
    override fun observePayments(): Observable<Int>

    /** The public-transport link of the ride, if it has one. */
    override fun observeSettings(): Observable<Optional<*>>

    /** Books the offer, paying with [paymentMethod]; [hostFragment] hosts the payment provider's confirmation. */
    override fun showDialog(hostFragment: Fragment, paymentMethod: PaymentMethod?)

    /** Cancels the ride. */
    override fun dispose()

    /** Registers the feature on the screen's knot, whose state is the [MapState]. */
    fun registerKnot(knot: CompositeKnot<MapState>)

    @Suppress("UNCHECKED_CAST")
    override fun register(knot: FeatureKnot) = registerKnot(knot as CompositeKnot<MapState>)
}
