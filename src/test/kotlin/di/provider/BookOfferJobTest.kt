package di.provider

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.api.NetworkResult
import app.booking.DepartureTime
import app.offers.bottomsheet.BookingContent
import app.booking.Lounge
import RideEnums.RideState
import location2.RideCreationFeature
import knot.FeatureKnot
import com.dormeria.lib.api.v1.models.ApiFareResponse
import app.ride.booking.RideCanceller
import app.payment4.Money
import app.payment2.LocaleFactory
import app.offers.bottomsheet.fareTexts
import app.offers.bottomsheet.fareChargeable
import app.offers.bottomsheet.dateAndPassengerTexts
import app.offers.bottomsheet.bookingHops
import app.offers.bottomsheet.bookableState
import app.offers.bottomsheet.book
import app.map.BookingRideDelegate
import address.DefaultAddressFormatter
import app.booking.toProductModel
import com.dormeria.lib.api.v1.models.ApiArea
import di.component.ValueHolder
import app.booking.model2.BookingData
import app.booking.model2.BookingOptions
import app.booking.model2.BookingState.Booking.BookingConfirmation
import app.booking.model2.DriverNote
import app.booking.model2.EldeZo
import app.booking.model2.MapMovement
import app.booking.model2.MapState
import app.booking.model2.OptionsData
import app.booking.model2.PointsOfInterestData
import app.booking.model2.RideData
import app.booking.model2.UserLocation
import app.booking.model2.toRideStatus
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.payment3.RemotePaymentMethodRepository
import app.destination.StatusDestination
import app.format.DateFormatter
import app.format.TimeFactory
import app.map.viewport.LocationAddress
import app.map.viewport.MapCameraTarget
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.payment2.DefaultPaymentComponent
import app.payment2.PaymentComponent
import app.payment4.PaymentContext
import com.dormeria.passenger.R
import errors.ErrorCode
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import start.ComposeScreen
import app.payment2.PaymentSubmitter
import app.payment4.PaymentMethod
import app.ride.booking.Countdown
import app.ride.booking.CountdownCalculator
import app.ride.booking.EldeZoService
import app.user.GetUserProfileAction
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.ApiRideResponse
import com.dormeria.lib.api.v1.models.PassengerApiArea
import de.halfbit.knot3.CompositeKnot
import de.halfbit.knot3.compositeKnot
import di.component.DialogComponent
import geo.GeoPoint
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import text.ref.ErrorMessage
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Result2
import ride.notifications.EldeZoNotifier
import ride.notifications.NotifierFactory
import app.ticket.NotificationManager
import app.product.selection.SelectedProductState
import app.auth.FirebaseProvider
import app.eldezo.EldeZoModule
import ticketing.BackendSession
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * D10 and D11: the booking step of the ride-creation screen (EldeZoBookingViewModel, a feature of the screen's knot)
 * books the offer with the payment method chosen in the booking sheet, and once the ride is booked opens the ride's
 * status, after making the ride series at the backend when the user chose more dates.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookOfferJobTest {
    private val session = BackendSession()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = session.stop()

    /** The ride update the screen's ride tracking feature sends when the backend's ride changes. */
    private data class RideUpdate(val rideData: RideData)

    private lateinit var product: ApiProduct

    private fun RideData(ride: ApiRideResponse) = RideData(
        ride.timestamp, ride.toRideStatus(), ride.version, product.timezone, null, null, ride.route, emptyList(),
        product.toProductModel(4), null, ride.offeredSolutions,
    )

    private val payments by lazy {
        val bootstrap = object : BootstrapRepository {
            override suspend fun fetchBootstrap(): BootstrapResult =
                BootstrapResult.Success((session.service.getCurrentUser() as NetworkResult.Success).data)
        }
        val noProfile = object : GetUserProfileAction {
            override suspend fun execute() = Result2.ApiFailure(GetUserProfileAction.Failure.NotLoggedIn)
        }
        DefaultPaymentComponent(
            context, session.service, context.getSharedPreferences("payments", Context.MODE_PRIVATE), bootstrap, noProfile, "pk_test_local",
        )
    }

    /** The series notifications, built as the app's notification module builds them. */
    private fun notifier(dates: DateFormatter): EldeZoNotifier {
        val firebase = FirebaseProvider("https://firebase.invalid")
        val module = EldeZoModule()
        val series = module.createEldeZoRepository(
            session.store, session.service,
            module.createChangeDetector(session.service, firebase.createRepository(firebase.createAuthenticator(session.service), firebase.getDatabase())),
        )
        val zone = SelectedProductState { product.timezone }
        return NotifierFactory().createNotifier(series, NotificationManager(), dates, zone) as EldeZoNotifier
    }

    /** The booking step of the screen's knot for an offer of a new ride, with the booking feature registered. */
    private class Booking(
        val ride: ApiRideResponse,
        val knot: CompositeKnot<MapState>,
        val viewModel: EldeZoBookingViewModel,
        val snackbar: DialogComponent,
        val navigation: DialogComponent,
    )

    private fun startBooking(eldeZo: EldeZo?, register: (CompositeKnot<MapState>) -> Unit = {}): Booking = runBlocking {
        val ride = session.createRide(book = false)
        product = (session.service.getCurrentUser() as NetworkResult.Success).data.products.single()
        val origin = LocationAddress.DetailedAddress(GeoPoint(ride.origin.lat, ride.origin.lng), "Hauptbahnhof")
        val destination = LocationAddress.DetailedAddress(GeoPoint(ride.destination.lat, ride.destination.lng), "Ostkreuz")
        val area = PassengerApiArea("area", null, "Berlin", "berlin", "service_area", "#000000", 1f, 1, "#000000", 0f, false, 0, 0, null, null,
            ApiArea("MultiPolygon", emptyList()))
        val optionsData = OptionsData(
            DepartureTime.Fixed(ride.pickup!!.time!!, Lounge.Departure), origin, destination,
            BookingOptions(emptyList(), emptyList(), DriverNote.Disabled), product.toProductModel(4), area, area, 15f, eldeZo,
        )
        val viewport = MapCameraTarget.CenterOnPoint(origin.point, 15f)
        val step = BookingConfirmation.BookingLoaded(
            optionsData, viewport, BookingData(ride.id, ride.offeredSolutions.first().id, false), RideData(ride), product,
        )
        val knot: CompositeKnot<MapState> = compositeKnot {
            state { initial = MapState.Ready(MapMovement.IDLE, UserLocation.Absent, step, PointsOfInterestData()) }
        }
        val navigation = DialogComponent.factory.create()
        val snackbar = DialogComponent.factory.create()
        val clock = TimeFactory().createTimeProvider()
        val dates = TimeFactory().createTimeFormatter(clock, context, Locale.GERMANY)
        val viewModel = EldeZoBookingViewModel(
            knot, snackbar, payments.resultHandler as PaymentSubmitter, EldeZoService(session.service), dates,
            CountdownCalculator(clock), navigation, notifier(dates),
        )
        viewModel.registerKnot(knot)
        knot.registerPrime<RideUpdate, Any> {
            changes {
                reduce<RideUpdate> { update ->
                    val ready = this as MapState.Ready
                    ready.copy(step = (ready.step as BookingConfirmation.BookingConfirming).copy(rideData = update.rideData)).only
                }
            }
        }
        register(knot)
        knot.compose()
        Booking(ride, knot, viewModel, snackbar, navigation)
    }

    private fun book(eldeZo: EldeZo?, paymentMethod: PaymentMethod?): Pair<ApiRideResponse, StatusDestination> {
        val booking = startBooking(eldeZo)
        val ride = booking.ride
        val knot = booking.knot
        // The book button of the booking sheet, with the method chosen in its payment box.
        booking.viewModel.showDialog(Fragment(), paymentMethod)
        knot.state.filter { (it as MapState.Ready).step is BookingConfirmation.BookingConfirming }
            .timeout(10, TimeUnit.SECONDS).blockingFirst()
        // The backend's ride, as the screen's ride tracking reads it after the booking.
        var booked = runBlocking { (session.service.getRideStatus(ride.id) as NetworkResult.Success).data }
        for (i in 1..50) {
            if (booked.paymentMethod != null || booked.state != ride.state) break
            Thread.sleep(100)
            booked = runBlocking { (session.service.getRideStatus(ride.id) as NetworkResult.Success).data }
        }
        knot.change.accept(RideUpdate(RideData(booked)))
        val opened = (booking.navigation.provide().timeout(10, TimeUnit.SECONDS).blockingFirst() as ValueHolder).value as StatusDestination
        return booked to opened
    }

    /** A card saved the way the add-card screen saves it after Stripe's confirmation. */
    private fun savedCard(number: String = "4242424242424242"): PaymentMethod.Card = runBlocking {
        payments.balanceProvider.execute(session.stripeCard(number))
        (RemotePaymentMethodRepository(session.service).getPaymentMethods() as Result2.ApiSuccess).value
            .filterIsInstance<PaymentMethod.Card>().last()
    }

    @Test
    fun theOfferIsBookedWithTheChosenCardAndTheRideStatusOpens() {
        runBlocking { session.signUp("+4915170019") }
        val card = savedCard()
        val (booked, opened) = book(eldeZo = null, paymentMethod = card)

        assertEquals(card.id, booked.paymentMethod?.id)
        assertEquals(StatusDestination(booked.id, false), opened)
    }

    @Test
    fun aSeriesIsMadeForTheOtherChosenDatesOnceTheRideIsBooked() {
        runBlocking { session.signUp("+4915170020") }
        // The booked ride's day in the product's zone: the stand-in picks up 10 minutes from now (after midnight from 23:50).
        val today = Instant.now().plus(Duration.ofMinutes(10)).atZone(ZoneId.of("Europe/Berlin")).toLocalDate()
        val start = Instant.now()
        val chosen = listOf(today, today.plusDays(7), today.plusDays(14))
        val (booked, opened) = book(EldeZo(true, chosen, start, start.plus(Duration.ofDays(30))), paymentMethod = null)

        val series = runBlocking { (session.service.getEldeZo(1) as NetworkResult.Success).data }.single()
        assertEquals(booked.id, series.baseRideId)
        assertEquals(chosen.drop(1), series.additionalDates)
        assertEquals(StatusDestination(booked.id, false), opened)
    }

    /**
     * G8: the booking sheet's content (BookingContent) shows the offer's fare in the payment box (the checkout's, for a
     * ride), and its book button pays the booking with the method chosen in the box's picker.
     */
    @Test
    fun theMethodChosenInThePaymentBoxPaysForTheBooking() {
        runBlocking { session.signUp("+4915170022") }
        savedCard("4242424242424242")
        val second = savedCard("378282246310005")
        PaymentComponent.instance = payments
        var chosen: PaymentMethod? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            BookingContent(
                BookingContentModel(
                    BookingHeader.EMPTY, emptyList(),
                    BookingBottomModel(
                        true, ErrorMessage.fromText("12,00 €"), true, ErrorMessage.fromText("Today, 1 passenger"),
                        Countdown.Infinite, { chosen = it }, null, {},
                    ),
                ),
            )
        }
        val box = ComposeScreen(activity)
        // The box shows the selected method on its button; the picker opens from there.
        box.click(box.await { box.texts().firstOrNull { it.endsWith("4242") } })
        val picker = ComposeScreen { ShadowDialog.getLatestDialog()?.window?.decorView ?: activity.window.decorView }
        picker.click(picker.await { picker.texts().firstOrNull { it.endsWith("0005") } })
        picker.click(context.getString(ErrorCode.confirm))
        box.await { box.texts().firstOrNull { it.endsWith("0005") } }
        box.click(context.getString(R.string.rideBooking_progress_error))

        val (booked, _) = book(eldeZo = null, paymentMethod = chosen)
        assertEquals(second.id, booked.paymentMethod?.id)
    }

    @Test
    fun aRefusedPurchaseGoesBackToTheOfferWithTheBackendsMessage() {
        runBlocking { session.signUp("+4915170021") }
        // A card the payment box listed, removed at the backend before the booking.
        val card = savedCard()
        runBlocking { session.service.deletePaymentMethod(card.id) }
        val booking = startBooking(eldeZo = null)

        booking.viewModel.showDialog(Fragment(), card)

        val message = (booking.snackbar.provide().timeout(10, TimeUnit.SECONDS).blockingFirst() as ValueHolder).value as ErrorMessage
        assertTrue(message.resolve(context).isNotBlank())
        // The offer can be booked again, and the backend's ride was not booked.
        booking.knot.state.filter { (it as MapState.Ready).step is BookingConfirmation.BookingLoaded }
            .timeout(10, TimeUnit.SECONDS).blockingFirst()
        val ride = runBlocking { (session.service.getRideStatus(booking.ride.id) as NetworkResult.Success).data }
        assertEquals(booking.ride.state, ride.state)
    }

    /** The booking sheet's streams on [booking], joined as the screen's graph joins them (map.MapFactory). */
    private fun sheetOf(booking: Booking, cancel: RideCreationFeature, dates: DateFormatter) = BookingRideDelegate(
        booking.viewModel, PaypalSecureElementFragment(booking.knot, LocaleFactory.newInstance(Locale.GERMANY)),
        PrivacyViewModel(booking.knot, TimeFactory().createTimeProvider(), dates, TimeFactory().createRangeFormatter(dates), DefaultAddressFormatter()),
        cancel,
    )

    /** The backend's ride [id] once [done] holds for it (or after five seconds). */
    private fun rideAt(id: String, done: (ApiRideResponse) -> Boolean): ApiRideResponse {
        var ride = runBlocking { (session.service.getRideStatus(id) as NetworkResult.Success).data }
        for (i in 1..50) {
            if (done(ride)) break
            Thread.sleep(100)
            ride = runBlocking { (session.service.getRideStatus(id) as NetworkResult.Success).data }
        }
        return ride
    }

    /**
     * D10: the booking sheet (BookingBottomSheetContentKt reads these streams) shows the offer's fare, charged, and its
     * itinerary with the day it departs; its book button books the offer at the backend.
     */
    @Test
    fun theBookingSheetShowsTheOffersFareAndItineraryAndItsButtonBooks() {
        runBlocking { session.signUp("+4915170023") }
        val cancel = RideCreationFeature(RideCanceller(session.service), DialogComponent.factory.create())
        val booking = startBooking(eldeZo = null) { cancel.register(it as FeatureKnot) }
        val dates = TimeFactory().createTimeFormatter(TimeFactory().createTimeProvider(), context, Locale.GERMANY)
        val sheet = sheetOf(booking, cancel, dates)
        val solution = booking.ride.offeredSolutions.first()
        val price = solution.fare!!.bookingPrice
        val estimate = solution.fare!!.bookingPriceType == ApiFareResponse.BookingPriceType.ESTIMATE

        val fare = LocaleFactory.newInstance(Locale.GERMANY)(Money(price.amount, price.currency), estimate)
        assertEquals(fare.resolve(context), sheet.fareTexts().blockingFirst().resolve(context))
        assertEquals(listOf(true, true), listOf(sheet.fareChargeable().blockingFirst(), sheet.bookableState().blockingFirst().get()))
        assertEquals(solution.hops, sheet.bookingHops().blockingFirst())
        val day = dates.formatInstant(solution.hops.first().from.displayTimes.first(), product.timezone, DateFormatter.DateFormat2.DATE_SHORT_OR_TODAY)
        assertTrue(sheet.dateAndPassengerTexts().blockingFirst().resolve(context).startsWith("$day · "))

        sheet.book(Fragment(), null)
        // Booked: the passenger accepted the offer (the stand-in's driver may have accepted it meanwhile).
        val booked = rideAt(booking.ride.id) { it.state != booking.ride.state }.state
        assertTrue(booked in setOf(RideState.PASSENGER_ACCEPTED, RideState.DRIVER_ACCEPTED))
    }

    /** The booking sheet's progress cancel (RideCreationFeature as its CancelRideHandler) cancels the offer's ride at the backend. */
    @Test
    fun theBookingSheetsCancelCancelsTheRideAtTheBackend() {
        runBlocking { session.signUp("+4915170024") }
        val cancel = RideCreationFeature(RideCanceller(session.service), DialogComponent.factory.create())
        val booking = startBooking(eldeZo = null) { cancel.register(it as FeatureKnot) }
        val sheet = sheetOf(booking, cancel, TimeFactory().createTimeFormatter(TimeFactory().createTimeProvider(), context, Locale.GERMANY))

        sheet.cancelBooking()
        assertEquals(RideState.CANCELLED, rideAt(booking.ride.id) { it.state == RideState.CANCELLED }.state)
    }
}
