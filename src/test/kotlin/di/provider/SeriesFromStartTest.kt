package di.provider

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import app.api.NetworkResult
import app.map.ui.PickupOnTheMapFromStartTest
import app.offers.bottomsheet.BookingContentModel
import app.offers.bottomsheet.R
import app.passenger.options.toOptionsStep
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.datepicker.MaterialDatePicker
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import start.ComposeScreen
import start.DeviceStartRunner
import start.HomeScreen
import start.idleUntil
import ticketing.BackendSession
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset

/**
 * Booking a ride series from the app's start: on the opened screen's time sheet "Later" opens the pre-booking sheet, where the ride is
 * repeated ("Repeat this ride") and further days are chosen in the series' calendar; the ride, requested from the
 * pickup to the destination picked on the map, booked on its offer's booking sheet, becomes a series at the backend
 * with the chosen days once the booked ride reaches the app.
 */
@RunWith(DeviceStartRunner::class)
@Config(shadows = [PickupOnTheMapFromStartTest.DeviceGeocoder::class])
class SeriesFromStartTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    fun theChosenDaysBecomeASeriesOfTheBookedRide() {
        runBlocking { session.signUp("+4915180501") }
        val home = HomeScreen(session)
        val view = home.fragment.requireView()
        idleUntil({ "no time sheet" }) { view.findViewById<View>(R.id.choose_time_button) != null }
        view.findViewById<View>(R.id.choose_time_button).performClick()

        // The pre-booking sheet's rows: the date, the time, the series switch, then the series' days.
        idleUntil({ "no pre-booking sheet" }) { view.findViewById<View>(R.id.compose_view) != null }
        val rows = ComposeScreen { view.findViewById<ComposeView>(R.id.compose_view)!! }
        fun row(index: Int) = rows.await { rows.nodes().filter { SemanticsActions.OnClick in it.config }.getOrNull(index) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        row(2)
        row(3)
        val calendar = rows.await {
            home.fragment.childFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().singleOrNull()?.takeIf { it.dialog != null }
        }
        @Suppress("UNCHECKED_CAST")
        val days = MaterialDatePicker::class.java.getDeclaredField("dateSelector").apply { isAccessible = true }.get(calendar) as DateSelector<*>
        val today = LocalDate.now(ZoneId.of("Europe/Berlin"))
        val chosen = listOf(today.plusDays(3), today.plusDays(5))
        for (day in chosen) days.select(day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
        calendar.dialog!!.findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        view.findViewById<View>(R.id.filter_button).performClick()

        // The ride requested, its offer chosen and booked.
        home.toOptionsStep(departingNow = false)
        val sheet = ComposeScreen(home.activity)
        // The options sheet counts the series' rides: the ride's own day and the two chosen.
        sheet.await { sheet.texts().firstOrNull { it.startsWith("Depart at") && it.endsWith(" \u2014 3 rides in this series") } }
        sheet.click(home.activity.getString(R.string.action_continue))
        sheet.click(sheet.await { sheet.texts().firstOrNull { it.startsWith("€") } })
        idleUntil({ "sheet ${home.sheet()}" }) { home.sheet() is BookingContentModel }
        sheet.click(home.activity.getString(com.dormeria.passenger.R.string.rideBooking_progress_error))

        // The booked ride reaches the app (the backend's push): the series is made.
        idleUntil({ "no series" }) { runBlocking { (session.service.getEldeZo(1) as NetworkResult.Success).data }.isNotEmpty() }
        val series = runBlocking { (session.service.getEldeZo(1) as NetworkResult.Success).data }.single()
        // Its base is the ride booked on the sheet; its further rides are on the chosen days.
        assertNotNull(series.rides.single { it.id == series.baseRideId }.booking)
        assertEquals(chosen, series.additionalDates)
    }
}
