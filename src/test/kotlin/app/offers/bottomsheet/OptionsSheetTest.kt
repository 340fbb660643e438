/*
 * Builds the options step of a freshly signed-up user's ride and holds it as the initial state of
 * a Knot. BookingOptionsFeature is wired over the session's ride repository, an in-memory
 * passenger database and a payment-method reminder on the same Knot. The sheet from
 * BookingOptionsContentModelFactory is inflated into a FragmentActivity and bound to an attached
 * SheetHost fragment. The test acts on Compose semantics nodes directly: it flips the ride-option
 * switch, then writes and saves a driver note. After each action it reads the current step from
 * the Knot. Fields initialise in declaration order, so backend and luggage have to exist before
 * optionsStep runs.
 */
package app.offers.bottomsheet

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.room.Room
import app.api.NetworkResult
import app.format.SystemTimeProvider
import app.format.TimeTextFormatter
import app.booking.DepartureTime
import app.booking.Passenger
import app.booking.model.BookingConstraints
import app.booking.model.PassengerType
import app.booking.model.RideOption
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
import app.map.ui.BottomSheetFragment
import app.map.viewport.LocationAddress.DetailedAddress
import app.map.viewport.MapCameraTarget
import app.payment2.DefaultPaymentComponent
import app.prefs.PersistedValues
import app.ride.booking.AcknowledgePaymentReminderAction
import app.ride.booking.CreateRideRepository
import app.ride.booking.PaymentMethodRequiredOnBookingAction
import app.ride.booking.PaymentMethodRequirementChecker
import app.ride.booking.SeriesBookingFormatter
import app.ride.booking.SylaVoSaver
import app.user.GetUserProfileAction
import com.dormeria.feature.ride.creation.actions.util.PassengerDatabase
import de.halfbit.knot3.compositeKnot
import events.buffer.EventBuffer
import geo.GeoPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import location2.BookingOptionsFeature
import location2.PaymentMethodReminderFeature
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.Result2
import start.ComposeScreen
import start.installTracking
import ticketing.BackendSession
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The options step's sheet (BookingOptionsContentModel over the step's BookingOptionsFeature, as the graph
 * builds it): the options and the driver note set on the sheet are kept on the step. Its request button is taken
 * from the app's start (OffersFromStartTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OptionsSheetTest {
    /**
     * Created at construction, because the step field below signs up through it.
     */
    private val backend = BackendSession()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The in-memory database needs main-thread queries because SylaVoSaver runs on
     * Dispatchers.Unconfined, which is the calling thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, PassengerDatabase::class.java).allowMainThreadQueries().build()

    /**
     * Tracking is installed before each test.
     */
    @Before
    fun analytics() = installTracking(context)

    @After
    fun stop() {
        // The database closes before the backend session stops.
        database.close()
        backend.stop()
    }

    /** The ride-creation screen's fragment as the sheet sees it; its own map views stay out of this test. */
    class SheetHost : BottomSheetFragment() {
        /**
         * Throws if anything asks for the screen's binding; onCreateView below hands over a bare
         * View instead.
         */
        override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> databinding.FragmentRideCreationBinding =
            { _, _, _ -> error("the screen's own views are not shown here") }

        /**
         * The host gets a real but empty view, so the sheet has a fragment to bind to without the
         * ride-creation layout.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = View(requireContext())
    }

    /** The payment-method reminder of the screen, for a user the stand-in bootstraps with its own payment methods. */
    private fun paymentReminder(knot: de.halfbit.knot3.CompositeKnot<Any>, required: Boolean): PaymentMethodReminderFeature {
        // One preferences file backs both the payment component and the reminder flag.
        val prefs = context.getSharedPreferences("options-sheet", Context.MODE_PRIVATE)
        // The bootstrap answers with the session's current user; the cast fails the test if that
        // call does not succeed.
        val bootstrap = object : BootstrapRepository {
            override suspend fun fetchBootstrap() = BootstrapResult.Success((backend.service.getCurrentUser() as NetworkResult.Success).data)
        }
        // The profile lookup always answers NotLoggedIn.
        val noProfile = object : GetUserProfileAction {
            override suspend fun execute() = Result2.ApiFailure(GetUserProfileAction.Failure.NotLoggedIn)
        }
        val payments = DefaultPaymentComponent(context, backend.service, prefs, bootstrap, noProfile, "pk_test_local")
        // The answer is fixed by the caller; showSheet passes the product's
        // isPaymentMethodRequiredOnBooking.
        val requiredAction = object : PaymentMethodRequiredOnBookingAction {
            override suspend fun run() = required
        }
        // This one persisted flag, false by default, goes to both the checker and
        // AcknowledgePaymentReminderAction, so an acknowledgement is visible to the check.
        val acknowledged = PersistedValues.create(prefs, "hasDisplayedPamReminder", false)
        return PaymentMethodReminderFeature(
            knot, PaymentMethodRequirementChecker(payments.orderRepository, payments.retryPolicy, payments.currencyProvider, requiredAction, acknowledged),
            requiredAction, AcknowledgePaymentReminderAction(acknowledged), EventBuffer(), EventBuffer(), CompositeDisposable(),
        )
    }

    /**
     * The option starts switched on (true), so the test expects a copy with value = false after
     * the tap.
     */
    private val luggage = RideOption.BooleanRideOption("luggage", "Large luggage", RideOption.RideOptionType.STORAGE, true)
    /**
     * Runs optionsStep during construction. It reads backend and luggage, so both must stay
     * declared above this line, or they would still be null here.
     */
    private val step = optionsStep()
    /**
     * The Knot starts Ready on the options step, and nothing changes it until showSheet registers
     * the feature and starts it.
     */
    private val knot = compositeKnot<Any> {
        state { initial = MapState.Ready(MapMovement.IDLE, UserLocation.Absent, step, PointsOfInterestData()) }
    }

    /** The options step of a signed-up user's ride: one adult, the luggage option, a driver note not yet written. */
    private fun optionsStep(): BookingState.BookingOptions {
        // Signs up and then takes the first product in one blocking call, so the product belongs
        // to this user.
        val product = runBlocking {
            backend.signUp("+4915180077")
            (backend.service.getCurrentUser() as NetworkResult.Success).data.products.first()
        }
        val adult = PassengerType("adult", PassengerType.PassengerKind.ADULT, "Adult", null)
        // The pickup point is used both as the origin and as the camera's centre.
        val pickup = GeoPoint(52.5251, 13.3694)
        // The step has one adult passenger, the luggage option, and the driver note enabled but
        // not yet written. The constraints keep only bookable passenger kinds and allow at most 4.
        return BookingState.BookingOptions(
            DepartureTime.DepartNow, DetailedAddress(pickup, "Invalidenstraße 10"), DetailedAddress(GeoPoint(52.5005, 13.4440), "Oranienstraße 1"),
            BookingOptions(listOf(Passenger(null, adult, emptyList())), listOf(luggage), DriverNote.Enabled),
            BookingConstraints(listOf(adult), product.sylaVo.toSylaVo(bookableOnly = true), emptyList(), 4, false),
            product.drtArea, product.drtArea, 15f, false, MapCameraTarget.CenterOnPoint(pickup, 15f), null, product, false,
        )
    }

    /** The step's feature on the screen's knot, and its sheet bound as the sheet router shows it. */
    private fun showSheet(): Pair<FragmentActivity, ComposeScreen> {
        // The feature and its payment reminder share the test's Knot, so both act on the same
        // state.
        val options = BookingOptionsFeature(
            knot, CreateRideRepository(backend.service), SylaVoSaver(database.passengerDao, Dispatchers.Unconfined),
            SeriesBookingFormatter(TimeTextFormatter(SystemTimeProvider(), Locale.UK, DateTimeFormatter.ofPattern("HH:mm"))),
            EventBuffer(), EventBuffer(), paymentReminder(knot, step.product.isPaymentMethodRequiredOnBooking),
        )
        // The feature registers before start, so its handlers see the first state.
        options.register(knot)
        knot.start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = SheetHost()
        // commitNow attaches the host at once, so it is ready when the sheet binds to it below.
        activity.supportFragmentManager.beginTransaction().add(host, "ride-creation").commitNow()
        val sheet: OptionsBinder = BookingOptionsContentModelFactory.newInstance(options)
        // The sheet's own layout becomes the activity's content, so ComposeScreen finds the
        // sheet's nodes.
        val view = LayoutInflater.from(activity).inflate(sheet.layout(), null)
        activity.setContentView(view)
        sheet.bind(host, view, CompositeDisposable())
        return activity to ComposeScreen(activity)
    }

    /**
     * Reads the Knot's current state; the casts fail the test if the screen has left the Ready
     * state or the options step.
     */
    private fun currentStep() = (knot.state.blockingFirst() as MapState.Ready).step as BookingState.BookingOptions

    /** A ride option switched, and a driver note written and saved on the sheet, are the step's own. */
    @Test
    fun aSwitchedRideOptionAndASavedDriverNoteStayOnTheStep() {
        val (activity, screen) = showSheet()

        // The luggage switch is the only ride option, so the first toggleable node is that switch,
        // and its click action is invoked directly.
        screen.await { screen.nodes().firstOrNull { SemanticsProperties.ToggleableState in it.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Waits until the step's option list differs from its starting value, that is, until the
        // toggle has reached the Knot.
        screen.await { currentStep().options.rideOptions.takeIf { it != listOf(luggage) } }
        assertEquals(listOf(luggage.copy(value = false)), currentStep().options.rideOptions)

        // Opens the note editor by its label; the first node that accepts SetText is then the
        // note's text field.
        screen.click(activity.getString(R.string.driver_note))
        screen.await { screen.nodes().firstOrNull { SemanticsActions.SetText in it.config } }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("At the side entrance"))
        screen.click(activity.getString(R.string.action_save))
        // Waiting for both the saved note and the continue button shows the editor has closed
        // before the step is read.
        screen.awaitTexts("At the side entrance", activity.getString(R.string.action_continue))
        val noted = currentStep()
        assertEquals(DriverNote.Text("At the side entrance"), noted.options.driverNote)
        // Saving also ends the editing state, not only the stored text.
        assertEquals(false, noted.isEditingDriverNote)
        // Disposing the Knot ends its subscriptions with the test.
        knot.dispose()
    }
}
