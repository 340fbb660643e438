package di.provider

import address.AddressFormatter
import app.booking.model.findOfferedSolution
import app.booking.model2.BookingState
import app.booking.model2.MapState
import app.feature.Feature
import app.format.DateFormatter
import app.format.RangeFormatter
import app.format.TimeSource
import de.halfbit.knot3.CompositeKnot
import io.reactivex.rxjava3.core.Observable
import knot.FeatureKnot
import text.ref.ErrorMessage

/**
 * The booking sheet's itinerary (FiveProviderFactory builds it on the ride-creation screen's knot, among the screen's
 * features): on the booking's confirmation step, the chosen offer's hops, and the day it departs with the number of
 * passengers booked. It only reads the knot's state, so it registers nothing on the knot; of what the graph hands in
 * it needs only the date formatter.
 */
class PrivacyViewModel(
    private val knot: CompositeKnot<MapState>,
    @Suppress("UNUSED_PARAMETER") timeSource: TimeSource,
    private val dateFormatter: DateFormatter,
    @Suppress("UNUSED_PARAMETER") rangeFormatter: RangeFormatter,
    @Suppress("UNUSED_PARAMETER") addressFormatter: AddressFormatter,
) : ScreenStateSource, Feature {

    private val confirmation: Observable<List<BookingState.Booking.BookingConfirmation>> = knot.state.map {
        listOfNotNull((it as? MapState.Ready)?.step as? BookingState.Booking.BookingConfirmation)
    }

    /** The chosen offer's hops; none off the confirmation step. */
    override fun observeTitle(): Observable<List<PassengerSelectionsWithProduct>> = confirmation.map { steps ->
        steps.flatMap { step -> findOfferedSolution(step.ride, step.bookingData.solutionId)?.hops.orEmpty() }
    }.distinctUntilChanged()

    /** The day the offer departs ("today" or its date, in the ride's zone) and how many passengers ride. */
    override fun observeSubtitle(): Observable<ErrorMessage> = confirmation.map { steps ->
        val step = steps.firstOrNull() ?: return@map ErrorMessage.EMPTY
        val departure = findOfferedSolution(step.ride, step.bookingData.solutionId)?.hops?.firstOrNull()?.origin?.times?.firstOrNull()
            ?: step.ride.startTime
        val passengers = step.ride.passengers.size
        ErrorMessage.fromResource(
            R.string.booking_date_and_passengers,
            dateFormatter.formatInstant(departure, step.ride.timeZone, DateFormatter.DateFormat2.DATE_SHORT_OR_TODAY).toString(),
            ErrorMessage.CREATOR.ofQuantity(R.plurals.booking_passengers, passengers, passengers),
        )
    }.distinctUntilChanged()

    /** Requests for a station's details: the sheet's itinerary (app.itinerary.Itinerary) shows no stations to tap. */
    override fun observeBadge(): Observable<NavigateToStationDetailsData> = Observable.never()

    override fun register(knot: FeatureKnot) = Unit
}
