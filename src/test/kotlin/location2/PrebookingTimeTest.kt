/*
 * Tests the prebooking time step through a DateTimePickerPresenter that OrderFactory builds on a
 * knot holding a BookingPrebookingTime step. The clock runs in Berlin time, and ride inquiries go
 * to the session's backend. timeStep wires one presenter per test, and TimeStep reads the step
 * back from the knot. The presenter's setters change the step's time or dates, its flows report
 * validity, messages and texts, and hideStops confirms. Two further tests bind real sheets: the
 * time choice sheet over RouteFactory's route, and the prebooking sheet inside SheetHost.
 */
package location2

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.map.ui.BottomSheetFragment
import app.offers.bottomsheet.MapContentModelFactory
import app.offers.bottomsheet.bind
import app.offers.bottomsheet.bindActions
import com.google.android.material.timepicker.MaterialTimePicker
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.robolectric.Robolectric
import start.ComposeScreen
import start.idleUntil
import app.api.NetworkResult
import app.booking.DepartureTime
import app.booking.Lounge
import app.booking.model.Address2
import app.booking.model2.BookingState
import app.booking.model2.DateTimeValidity
import app.booking.model2.MapMovement
import app.booking.model2.MapState
import app.booking.model2.PointsOfInterestData
import app.booking.model2.UserLocation
import app.format.TimeSource
import app.format.TimeTextFormatter
import app.map.viewport.MapCameraTarget
import app.mapper.withConfig
import app.ride.booking.InquireRideInteractor
import app.ride.booking.RideInquiryRepository
import app.ride.booking.TimePickerConfigFactoryFactory
import app.ticket.Notification
import app.ticket.NotificationManager
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.passenger.R
import de.halfbit.knot3.compositeKnot
import geo.GeoPoint
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.Optional
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sections.OrderFactory
import text.ref.ErrorMessage
import ticketing.BackendSession

/**
 * Setting the departure or arrival time: the prebooking time step (DateTimePickerPresenter, as the graph's
 * OrderFactory builds it) on the screen's knot, with the product of the backend stand-in's bootstrap. Each chosen
 * time is checked against the product's prebooking window here and asked of the backend (the ride inquiry).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrebookingTimeTest {
    private val backend = BackendSession()
    /**
     * Uses the real current time, with every local time taken in Europe/Berlin, so a day and hour
     * picked in the tests belong to that zone.
     */
    private val clock = object : TimeSource {
        override fun now(): Instant = Instant.now()
        override fun localNow(): LocalDateTime = LocalDateTime.now(zone())
        override fun zone(): ZoneId = ZoneId.of("Europe/Berlin")
    }

    @After
    fun stop() = backend.stop()

    /**
     * Keeps the presenter together with its knot; step() casts, so it fails once the state has
     * left the prebooking step.
     */
    private class TimeStep(val presenter: DateTimePickerPresenter, val knot: de.halfbit.knot3.CompositeKnot<Any>) {
        fun step(): BookingState.BookingPrebookingTime =
            (knot.state.blockingFirst() as MapState.Ready).step as BookingState.BookingPrebookingTime
    }

    /**
     * Builds the picker config from the product with the clock and applies it to a time choice,
     * which gives the prebooking step the knot starts on. The presenter gets the 24-hour time text
     * and the ride inquiry to the backend.
     */
    private fun timeStep(product: ApiProduct, notifications: NotificationManager): TimeStep {
        val config = TimePickerConfigFactoryFactory.newInstance(clock).mapProduct(product, null, null)
        val time = timeChoice(product).withConfig(config)
        val knot = compositeKnot<Any> {
            state { initial = MapState.Ready(MapMovement.IDLE, UserLocation.Absent, time, PointsOfInterestData()) }
        }
        val formatter = TimeTextFormatter(clock, Locale.UK, DateTimeFormatter.ofPattern("HH:mm", Locale.UK))
        val presenter = OrderFactory.newInstance(
            knot, formatter, clock, InquireRideInteractor(RideInquiryRepository(backend.service)), notifications,
        )
        presenter.register(knot)
        knot.start()
        return TimeStep(presenter, knot)
    }

    /**
     * A time choice with nothing chosen yet, centred on a fixed map point, for the given product.
     */
    private fun timeChoice(product: ApiProduct) =
        BookingState.BookingTime(null, null, null, null, MapCameraTarget.CenterOnPoint(GeoPoint(52.52, 13.405), 15f), null, product)

    /**
     * single() requires the signed-up user to have exactly one product; none or a second one fails
     * the test.
     */
    private fun product(phone: String) = runBlocking {
        backend.signUp(phone)
        (backend.service.getCurrentUser() as NetworkResult.Success).data.products.single()
    }

    @Test
    fun aTimeInTheWindowIsAcceptedAndOneAfterItIsRefusedWithItsMessage() {
        val notifications = NotificationManager()
        val warnings = notifications.subject.test()
        val time = timeStep(product("+4915180091"), notifications)
        val presenter = time.presenter
        val tomorrow = Instant.now().plus(Duration.ofDays(1))

        presenter.setUpdatedAt(tomorrow)
        // setUpdatedAt picks the date and scrollTo the hour and minute, here noon of the next day.
        presenter.scrollTo(12, 0)
        // Worked example: now plus one day, taken in Berlin time, with the time of day set to
        // 12:00:00.0, is the instant the step must hold.
        val noon = tomorrow.atZone(clock.zone()).withHour(12).withMinute(0).withSecond(0).withNano(0).toInstant()
        // Choosing a time leaves it Unconfirmed; only hideStops below confirms it.
        assertEquals(Address2.Unconfirmed(DepartureTime.Fixed(noon, Lounge.Departure)), time.step().bookingTime)
        assertEquals(Optional.empty<ErrorMessage>(), presenter.ratingFlow().blockingFirst())
        assertEquals(true, presenter.timeFlow().blockingFirst())

        // Eight days ahead lies past the product's prebooking window, while one day ahead lies
        // within it, so only this choice is refused.
        presenter.setUpdatedAt(Instant.now().plus(Duration.ofDays(8)))
        assertEquals(Optional.of(ErrorMessage.of(R.string.date_time_too_late)), presenter.ratingFlow().blockingFirst())
        // The backend's answer comes later, so this waits up to 10 seconds for an invalid
        // validity; blockingFirst fails the test on timeout.
        val refused = presenter.priceFlow().filter { it is DateTimeValidity.Invalid }.timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals(DateTimeValidity.Invalid.NoNextAvailability(null), refused)
        // The refusal also sends exactly one notification: a warning with the unavailable-time
        // message.
        warnings.awaitCount(1)
        val warning = warnings.values().single().single()
        assertEquals(Notification.NotificationType.WARNING to ErrorMessage.of(R.string.prebooking_time_unavailable), warning.type to warning.message)
        // While the time is refused, the time flow turns false.
        assertEquals(false, presenter.timeFlow().blockingFirst())

        presenter.setUpdatedAt(tomorrow)
        // Back at tomorrow, the date keeps the noon time, and hideStops is called only once the
        // backend has found the time valid again.
        presenter.priceFlow().filter { it == DateTimeValidity.DefaultDateTimeValidity }.timeout(10, TimeUnit.SECONDS).blockingFirst()
        presenter.hideStops()
        assertEquals(Address2.Confirmed(DepartureTime.Fixed(noon, Lounge.Departure)), time.step().bookingTime)
        time.knot.dispose()
    }

    @Test
    fun arrivalCanBeChosenOnlyWhereTheProductMatchesByArrivalTime() {
        val product = product("+4915180092")
        val departureOnly = timeStep(product, NotificationManager())
        // The signed-up user's product does not match by arrival time, so the title flow says
        // arrival cannot be chosen.
        assertEquals(false, departureOnly.presenter.titleFlow().blockingFirst())
        departureOnly.knot.dispose()

        // The same product with arrival-time matching switched on.
        val byArrival = timeStep(product.copy(rideOptions = product.rideOptions.copy(destinationTimeBasedMatching = true)), NotificationManager())
        val presenter = byArrival.presenter
        assertEquals(true, presenter.titleFlow().blockingFirst())
        presenter.showFilter(Lounge.Arrival)
        assertEquals(Lounge.Arrival, presenter.errorFlow().blockingFirst())
        presenter.setUpdatedAt(Instant.now().plus(Duration.ofDays(2)))
        // Changing the date keeps the chosen arrival lounge rather than going back to departure.
        assertEquals(Lounge.Arrival, (byArrival.step().bookingTime.value as DepartureTime.Fixed).lounge)
        presenter.priceFlow().filter { it == DateTimeValidity.DefaultDateTimeValidity }.timeout(10, TimeUnit.SECONDS).blockingFirst()
        byArrival.knot.dispose()
    }

    @Test
    fun aSeriesOfDatesMovesTheBookingToItsFirstDate() {
        val time = timeStep(product("+4915180093"), NotificationManager())
        val presenter = time.presenter
        // Dates are compared in the picker config's own zone, so the first day is the local date
        // of the step's current booking time.
        val zone = time.step().timePickerConfig.timezone
        val firstDay = time.step().toBookingTimeOrNull().time.atZone(zone).toLocalDate()
        val pickers = presenter.stopsFlow().test()

        // Turning the series on starts it with the booking's own day as its only date.
        presenter.setVisible(true)
        assertEquals(listOf(firstDay), time.step().eldeZo!!.dates)
        // onRefresh sends the date picker its input: the chosen days as epoch millis, then the
        // series' start and end, each cut to a local day in the same zone.
        presenter.onRefresh()
        val series = time.step().eldeZo!!
        assertEquals(Triple(listOf(firstDay.toEpochMillis()), series.startDate.atZone(zone).toLocalDate().toEpochMillis(),
            series.endDate.atZone(zone).toLocalDate().toEpochMillis()), pickers.values().single())

        val (third, second) = firstDay.plusDays(3) to firstDay.plusDays(2)
        // The days are given out of order: three days on, then two.
        presenter.showStops(listOf(third.toEpochMillis(), second.toEpochMillis()))
        presenter.hideStops()
        // The series keeps its dates sorted, and the booking moves to the earliest one, two days
        // after the first day.
        assertEquals(listOf(second, third), time.step().eldeZo!!.dates)
        assertEquals(second, time.step().toBookingTimeOrNull().time.atZone(zone).toLocalDate())
        // The summary counts the two dates chosen, both as the plural's quantity and as its
        // argument.
        assertEquals(Optional.of(EldeZoContent(true, ErrorMessage.ofPlural(R.plurals.recurring_summary_title__ride_selected, 2, 2))),
            presenter.routeFlow().blockingFirst())
        time.knot.dispose()
    }

    /**
     * The time step's sheet (MapContentModel, as the graph builds it on location2.Route): "Now" confirms departing
     * now; "Later" opens the prebooking time step with the product's window.
     */
    @Test
    fun theTimeSheetDepartsNowOrOpensThePrebookingTimeStep() {
        val knot = compositeKnot<Any> {
            state { initial = MapState.Ready(MapMovement.IDLE, UserLocation.Absent, timeChoice(product("+4915180094")), PointsOfInterestData()) }
        }
        // RouteFactory builds the route that the time choice sheet binds on; it is registered
        // before the knot starts.
        val route = RouteFactory.newInstance(knot, TimePickerConfigFactoryFactory.newInstance(clock))
        route.register(knot)
        knot.start()
        val sheet = MapContentModelFactory.newInstance(route)
        // The sheet's layout is inflated with a set-up activity's context, then bound to a bare
        // fragment and a throwaway disposable.
        val view = LayoutInflater.from(Robolectric.buildActivity(FragmentActivity::class.java).setup().get()).inflate(sheet.layout(), null)
        sheet.bind(Fragment(), view, CompositeDisposable())
        fun step() = (knot.state.blockingFirst() as MapState.Ready).step

        view.findViewById<View>(R.id.depart_now_button).performClick()
        // "Now" confirms departing now and leaves the step at the time choice.
        assertEquals(Address2.Confirmed(DepartureTime.DepartNow), (step() as BookingState.BookingTime).bookingTime)
        view.findViewById<View>(R.id.choose_time_button).performClick()
        // "Later" replaces the step with the prebooking time step.
        assertTrue(step() is BookingState.BookingPrebookingTime)
        knot.dispose()
    }

    /**
     * The prebooking time step's sheet, bound on the step as ConfirmRideBottomSheetContent binds it: it shows the
     * chosen date and time, a tap on the time opens the time picker at that time, and its button confirms the time.
     */
    @Test
    fun thePrebookingSheetShowsTheChosenTimeOpensThePickerAndConfirms() {
        val time = timeStep(product("+4915180095"), NotificationManager())
        val presenter = time.presenter
        // The app theme is set before setup, so the sheet's views and the time picker inflate
        // under it.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val view = LayoutInflater.from(activity).inflate(R.layout.booking_confirm_bottom_sheet, null)
        val fragment = SheetHost(view)
        // commitNow adds SheetHost to the activity at once, so its child fragment manager can hold
        // the picker when the time is tapped.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        view.bindActions(presenter)
        presenter.bind(fragment, view, CompositeDisposable())

        val chosen = time.step().toBookingTimeOrNull().time.atZone(time.step().timePickerConfig.timezone)
        // The hour text is used both to find the text on screen and as the target of the tap.
        val hour = presenter.distanceFlow().blockingFirst()
        val screen = ComposeScreen { view }
        screen.awaitTexts(presenter.mapFlow().blockingFirst(), hour)
        screen.click(hour)
        // Waits until exactly one time picker has been shown as a child of the host fragment.
        val picker = screen.await { fragment.childFragmentManager.fragments.filterIsInstance<MaterialTimePicker>().singleOrNull() }
        // The picker opens at the step's current hour and minute, read in the picker config's
        // zone.
        assertEquals(chosen.hour to chosen.minute, picker.hour to picker.minute)

        presenter.priceFlow().filter { it == DateTimeValidity.DefaultDateTimeValidity }.timeout(10, TimeUnit.SECONDS).blockingFirst()
        idleUntil { view.findViewById<View>(R.id.filter_button).isEnabled }
        view.findViewById<View>(R.id.filter_button).performClick()
        assertTrue(time.step().bookingTime is Address2.Confirmed)
        time.knot.dispose()
    }

    /** The ride-creation screen's fragment as the sheets see it, showing only [sheet]. */
    class SheetHost(private val sheet: View) : BottomSheetFragment() {
        /**
         * The host never inflates the full screen's binding; any call to it fails with this error.
         */
        override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> databinding.FragmentRideCreationBinding =
            { _, _, _ -> error("only the sheet is shown") }

        /**
         * Returns only the given sheet as the fragment's whole view.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = sheet
    }
}
