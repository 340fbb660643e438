/*
 * Builds the offers step by hand from a ride the session created without booking it, and holds
 * that step as the initial state of a Knot. OfferSelectionFeature registers on the Knot, and
 * OffersContent shows the feature's content flow in a plain activity. The test waits until every
 * offered fare appears, formatted the same way the feature formats it. It then taps the last fare
 * and reads the Knot's state to check that the step became BookingLoading for that solution. The
 * feature must register before knot.start, and the Knot is disposed at the end.
 */
package app.offers.bottomsheet

import address.DefaultAddressFormatter
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.api.NetworkResult
import app.booking.DepartureTime
import app.booking.Lounge
import app.booking.model2.BookingData
import app.booking.model2.BookingOptions
import app.booking.model2.BookingState
import app.booking.model2.DriverNote
import app.booking.model2.MapMovement
import app.booking.model2.MapState
import app.booking.model2.OptionsData
import app.booking.model2.PointsOfInterestData
import app.booking.model2.UserLocation
import app.booking.toProductModel
import app.format.SystemTimeProvider
import app.format.TimeTextFormatter
import app.map.viewport.LocationAddress
import app.map.viewport.MapCameraTarget
import app.payment2.LocaleFactory
import app.payment4.Money
import com.dormeria.lib.api.v1.models.ApiFareResponse
import de.halfbit.knot3.CompositeKnot
import de.halfbit.knot3.compositeKnot
import geo.GeoPoint
import kotlinx.coroutines.runBlocking
import location2.OfferSelectionFeature
import location2.PanelView
import location2.RideRequestViewState
import mapping.toRideDetails
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.ComposeScreen
import text.ref.ErrorMessage
import ticketing.BackendSession
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The offers sheet lists the offers of the backend stand-in's answer to a ride request with their fares, as the
 * offers step (location2.OfferSelectionFeature, the sheet's PanelView) makes its content, and a tap on an offer moves
 * on to that offer's booking.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OffersSheetTest {
    /**
     * Each test instance gets its own backend session, which stop ends.
     */
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    /**
     * The feature and the expected texts use one formatter with the same locale, so the fare
     * strings match character for character.
     */
    private val formatMoney = LocaleFactory.newInstance(Locale.GERMANY)

    @Test
    fun theRequestsOffersAreListedWithTheirFaresAndATapChoosesThatOffer() {
        runBlocking { session.signUp("+4915170030") }
        // With book = false the ride keeps its offered solutions and stays unbooked.
        val ride = runBlocking { session.createRide(book = false) }
        // single() fails the test unless the user has exactly one product.
        val product = runBlocking { (session.service.getCurrentUser() as NetworkResult.Success).data.products.single() }
        // The step's options come from the ride's own pickup time, origin and destination, so they
        // agree with the offers the backend gave.
        val options = OptionsData(
            DepartureTime.Fixed(ride.pickup!!.time!!, Lounge.Departure),
            LocationAddress.DetailedAddress(GeoPoint(ride.origin.lat, ride.origin.lng), "Hauptbahnhof"),
            LocationAddress.DetailedAddress(GeoPoint(ride.destination.lat, ride.destination.lng), "Ostkreuz"),
            BookingOptions(emptyList(), emptyList(), DriverNote.Disabled), product.toProductModel(4), product.drtArea, product.drtArea, 15f, null,
        )
        // The same viewport goes into the expected BookingLoading below, so the equality check
        // depends on this value.
        val viewport = MapCameraTarget.CenterOnPoint(options.origin.point, 15f)
        // The Knot gets only its initial state here; the feature adds its own handling through
        // register.
        val knot = compositeKnot<Any> {
            val offers = BookingState.BookingOffers.OfferList(options, viewport, ride.id, ride.toRideDetails(product), product)
            state { initial = MapState.Ready(MapMovement.IDLE, UserLocation.Absent, offers, PointsOfInterestData()) }
        }
        val times = TimeTextFormatter(SystemTimeProvider(), Locale.GERMANY, DateTimeFormatter.ofPattern("HH:mm", Locale.GERMANY))
        // register must run before knot.start, so the feature's handlers are in place when the
        // state begins to flow.
        val offers: PanelView = OfferSelectionFeature(knot as CompositeKnot<MapState>, DefaultAddressFormatter(), formatMoney, times).also { it.register(knot) }
        knot.start()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // What the sheet (OffersBottomSheetContent) shows and hands on.
        activity.setContent {
            // Until the feature's flow emits, the sheet shows a Loading state with an empty
            // message.
            val state by offers.contentFlow().collectAsState(RideRequestViewState.Loading(ErrorMessage.EMPTY, false))
            // A tap on an offer calls setTitle with the solution id, which moves the step on; any
            // other sheet event closes the panel.
            OffersContent(state) { if (it is OffersBottomSheetEvent.OfferClicked) offers.setTitle(it.solutionId) else offers.close() }
        }
        val sheet = ComposeScreen(activity)

        // Every solution must carry a fare, or the !! fails. The second format argument marks
        // estimated prices, and the feature marks them the same way.
        val fares = ride.offeredSolutions.map { solution ->
            val fare = solution.fare!!
            formatMoney.format(Money(fare.bookingPrice.amount, fare.bookingPrice.currency), fare.bookingPriceType == ApiFareResponse.BookingPriceType.ESTIMATE)
                .resolve(activity)
        }
        sheet.awaitTexts(*fares.toTypedArray())
        // Tapping the last fare should choose the last solution, which the expected state below
        // names.
        sheet.click(fares.last())
        // The expected step reuses the options, viewport and product from above, and takes the
        // ride id and the last solution's id from the backend's answer.
        assertEquals(
            BookingState.Booking.BookingLoading(options, viewport, BookingData(ride.id, ride.offeredSolutions.last().id, false), product),
            (knot.state.blockingFirst() as MapState.Ready).step,
        )
        // Disposing stops the Knot's subscriptions, so they don't outlive the test.
        knot.dispose()
    }
}
