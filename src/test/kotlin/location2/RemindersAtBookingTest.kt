/*
 * Drives a ride request from the options step while the payment-method reminder is pending. A knot
 * starts already Ready at a built options step, and PaymentMethodReminderFeature and
 * BookingOptionsFeature are registered on it. The reminder's checker gets a payment component
 * whose bootstrap allows one payment type and whose profile lookup always fails, and its answer is
 * a persisted flag. The test counts dialog events and watches the knot's steps, the backend's
 * current ride and the in-memory passenger table. Sign-up has to happen first, because the options
 * step and the bootstrap both read the user from the backend.
 */
package location2

import android.app.Application
import android.content.Context
import app.api.NetworkResult
import app.booking.DepartureTime
import app.booking.Passenger
import app.booking.model.BookingConstraints
import app.booking.model.PassengerType
import app.booking.model2.BookingOptions
import app.booking.model2.BookingState
import app.booking.model2.DriverNote
import app.booking.model2.MapMovement
import app.booking.model2.MapState
import app.booking.model2.PointsOfInterestData
import app.booking.model2.UserLocation
import app.booking.toSylaVo
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.map.viewport.LocationAddress.DetailedAddress
import app.map.viewport.MapCameraTarget
import app.payment10.ApiPaymentMethodType
import app.payment2.DefaultPaymentComponent
import app.prefs.PersistedValues
import app.ride.booking.AcknowledgePaymentReminderAction
import app.ride.booking.CreateRideRepository
import app.ride.booking.SylaVoSaver
import androidx.room.Room
import com.dormeria.feature.ride.creation.actions.util.PassengerDatabase
import kotlinx.coroutines.Dispatchers
import text.ref.ErrorMessage
import app.ride.booking.PaymentMethodRequiredOnBookingAction
import app.ride.booking.PaymentMethodRequirementChecker
import app.user.GetUserProfileAction
import com.dormeria.lib.api.v1.models.ApiProduct
import de.halfbit.knot3.CompositeKnot
import de.halfbit.knot3.compositeKnot
import events.buffer.EventBuffer
import geo.GeoPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.Result2
import start.installTracking
import ticketing.BackendSession
import java.util.concurrent.TimeUnit

/**
 * The payment-method reminder at booking as the ride-creation screen's features raise it on its knot: the
 * reminders themselves are shown from the app's start (RemindersFromStartTest); here the ride waits for the answer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemindersAtBookingTest {
    /**
     * Used by product(), by the bootstrap override and by the final ride lookup; it is stopped
     * after each test.
     */
    private val backend = BackendSession()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Holds the reminder's persisted flag and is also passed to the payment component.
     */
    private val prefs = context.getSharedPreferences("reminders", Context.MODE_PRIVATE)

    @Before
    fun analytics() {
        // Installs tracking on the application before each test builds any feature.
        installTracking(context)
    }

    @After
    fun stop() = backend.stop()

    /**
     * Signs up and returns the user's first product; the cast fails if the backend doesn't answer
     * getCurrentUser with Success.
     */
    private fun product(): ApiProduct = runBlocking {
        backend.signUp("+4915180099")
        (backend.service.getCurrentUser() as NetworkResult.Success).data.products.first()
    }

    /**
     * Only an initial state; each feature registered later brings its own reducers.
     */
    private fun knotAt(step: BookingState): CompositeKnot<Any> = compositeKnot {
        // Begins at Ready with the given step, so no map start phase runs before the booking.
        state { initial = MapState.Ready(MapMovement.IDLE, UserLocation.Absent, step, PointsOfInterestData()) }
    }

    private fun optionsStep(product: ApiProduct): BookingState.BookingOptions {
        // One adult type, used both as the only passenger and as the only type the constraints
        // allow.
        val adult = PassengerType("adult", PassengerType.PassengerKind.ADULT, "Adult", null)
        // Reused as the camera centre at zoom 15.
        val pickup = GeoPoint(52.5251, 13.3694)
        // The product goes into the step so the features read the same product that the
        // requirement check uses; the product's drtArea is passed twice.
        return BookingState.BookingOptions(
            DepartureTime.DepartNow, DetailedAddress(pickup, "Invalidenstraße 10"), DetailedAddress(GeoPoint(52.5005, 13.4440), "Oranienstraße 1"),
            BookingOptions(listOf(Passenger(null, adult, emptyList())), emptyList(), DriverNote.Enabled),
            BookingConstraints(listOf(adult), product.sylaVo.toSylaVo(bookableOnly = true), emptyList(), 4, false),
            product.drtArea, product.drtArea, 15f, false, MapCameraTarget.CenterOnPoint(pickup, 15f), null, product, false,
        )
    }

    /** The payment-method reminder for a user with no payment method, of an operator whose rides are paid through Stripe only. */
    private fun paymentReminder(product: ApiProduct, knot: CompositeKnot<Any>, navigation: EventBuffer, dialogs: EventBuffer): PaymentMethodReminderFeature {
        // Captured so that each fetchBootstrap reads the current user at the time it runs.
        val service = backend.service
        // An operator whose rides are paid through Stripe only (card, SEPA): the stand-in's service
        // credits and pay-in-vehicle are no method for a ride here.
        val bootstrap = object : BootstrapRepository {
            override suspend fun fetchBootstrap(): BootstrapResult {
                val response = (service.getCurrentUser() as NetworkResult.Success).data
                // Copies the user's bootstrap unchanged except for the provider's ride payment
                // types, which become the STRIPE type alone.
                return BootstrapResult.Success(response.copy(provider = response.provider.copy(ridePaymentMethodTypes = setOf(ApiPaymentMethodType.STRIPE))))
            }
        }
        val noProfile = object : GetUserProfileAction {
            // Any profile request fails as NotLoggedIn.
            override suspend fun execute() = Result2.ApiFailure(GetUserProfileAction.Failure.NotLoggedIn)
        }
        val payments = DefaultPaymentComponent(context, service, prefs, bootstrap, noProfile, "pk_test_local")
        val required = object : PaymentMethodRequiredOnBookingAction {
            // Answers with the product's own isPaymentMethodRequiredOnBooking flag on each run.
            override suspend fun run() = product.isPaymentMethodRequiredOnBooking
        }
        // Starts false, and the checker and AcknowledgePaymentReminderAction get the same
        // persisted value, which links the acknowledgement to later checks.
        val acknowledged = PersistedValues.create(prefs, "hasDisplayedPamReminder", false)
        // Built on the same knot as the options feature; its navigation buffer is passed in but
        // not observed.
        return PaymentMethodReminderFeature(
            knot,
            PaymentMethodRequirementChecker(payments.orderRepository, payments.retryPolicy, payments.currencyProvider, required, acknowledged),
            required, AcknowledgePaymentReminderAction(acknowledged), navigation, dialogs, CompositeDisposable(),
        )
    }

    /**
     * Requesting the offers (the options step's button) with the reminder still unanswered asks again and
     * creates no ride; once the user has answered it, the ride is created at the backend, the step moves on
     * to that ride's offers and its passenger is kept for the next booking.
     */
    @Test
    fun theRideIsRequestedOnceThePaymentReminderIsAnswered() {
        val product = product()
        val step = optionsStep(product)
        val knot = knotAt(step)
        val dialogs = EventBuffer()
        // Subscribed before the feature is built and the knot starts, so every dialog event is
        // counted from the first.
        val asked = dialogs.provide().test()
        val reminder = paymentReminder(product, knot, EventBuffer(), dialogs)
        // Main-thread queries are allowed because the test reads the passenger DAO on its own
        // thread through runBlocking.
        val database = Room.inMemoryDatabaseBuilder(context, PassengerDatabase::class.java).allowMainThreadQueries().build()
        val options = BookingOptionsFeature(
            knot, CreateRideRepository(backend.service), SylaVoSaver(database.passengerDao, Dispatchers.Unconfined),
            { _, _, _ -> ErrorMessage.EMPTY }, EventBuffer(), EventBuffer(), reminder,
        )
        // Registered before start so its reducers take part from the first state.
        options.register(knot)
        knot.start()
        // The first dialog event comes from starting alone, before any offers are requested.
        asked.awaitCount(1)
        // Blocks for up to 10 seconds for the first matching step; the cast assumes the state
        // stays Ready.
        fun stepWhere(test: (BookingState) -> Boolean) =
            knot.state.map { (it as MapState.Ready).step }.filter(test).timeout(10, TimeUnit.SECONDS).blockingFirst()

        options.requestOffers()
        // While the reminder is unanswered, a request raises the dialog again as the second event.
        asked.awaitCount(2)
        // Waits until the step is no longer creating a ride.
        stepWhere { it is BookingState.BookingOptions && !it.creatingRide }
        // Null, because no passenger was saved while the reminder blocked the request.
        assertEquals(null, runBlocking { database.passengerDao.getPassengerWithOptions() })

        // The test calls onStop() as the user's answer to the reminder before asking again.
        reminder.onStop()
        options.requestOffers()
        // The first offers step is expected to be the loading one; the cast fails on any other
        // offers state.
        val offers = stepWhere { it is BookingState.BookingOffers } as BookingState.BookingOffers.OffersLoading
        // The ride that the second request created, read back from the backend.
        val ride = runBlocking { (backend.service.getCurrentRide() as NetworkResult.Success).data }
        assertEquals(ride.id, offers.rideId)
        assertEquals(step.destination, offers.optionsData.destination)
        // The passenger of the options step, saved with its type id "adult".
        assertEquals("adult", runBlocking { database.passengerDao.getPassengerWithOptions() }!!.passenger.passengerTypeId)
        // The database is closed here because this test built it itself, unlike the backend, which
        // @After stops.
        database.close()
        knot.dispose()
    }
}
