package app.offers.bottomsheet

import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.DialogFragment
import app.booking.DepartureTime
import app.booking.Lounge
import app.booking.model2.BookingState
import app.res.ViewIds
import com.dormeria.passenger.R
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import location2.step
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import start.ComposeScreen
import start.DeviceStartRunner
import start.HomeScreen
import start.idleUntil
import ticketing.BackendSession

/**
 * The departure time and pre-booking from the app's start: on the opened screen's time sheet "Later" opens the
 * pre-booking sheet; a date past the product's pre-booking window and a time already gone are refused with their
 * message and the sheet's button stays off; a time in the window is taken, and its button leads on to the pickup.
 */
@RunWith(DeviceStartRunner::class)
class TimeFromStartTest {
    private val session = BackendSession(8080)
    private val berlin = ZoneId.of("Europe/Berlin")

    @After
    fun stop() = session.stop()

    @Test
    fun aTimeOutsideTheWindowIsRefusedAndOneInItLeadsToThePickup() {
        runBlocking { session.signUp("+4915180121") }
        // A device whose clock shows 24 hours: the time picker's hours are the day's.
        Settings.System.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.System.TIME_12_24, "24")
        val home = HomeScreen(session)
        idleUntil({ "sheet ${home.sheet()}" }) { home.sheet() is MapContentModel }
        home.shown(R.id.choose_time_button).performClick()
        idleUntil({ "sheet ${home.sheet()}" }) { home.sheet() is ConfirmRideBottomSheetContent }
        val message = home.shown(R.id.passengers_text) as TextView
        val confirm = home.shown(R.id.filter_button)

        home.pickDate(LocalDate.now(berlin).plusDays(8))
        idleUntil({ "message ${message.text}" }) { message.isShown && message.text == home.fragment.getString(R.string.date_time_too_late) }
        assertFalse(confirm.isEnabled)

        val gone = ZonedDateTime.now(berlin).minusHours(1)
        home.pickDate(gone.toLocalDate())
        home.pickTime(gone.hour, gone.minute)
        idleUntil({ "message ${message.text}" }) { message.isShown && message.text == home.fragment.getString(R.string.date_time_in_past) }
        assertFalse(confirm.isEnabled)

        val tomorrow = LocalDate.now(berlin).plusDays(1)
        home.pickDate(tomorrow)
        home.pickTime(12, 0)
        idleUntil({ "message ${message.text}" }) { !message.isShown && confirm.isEnabled }
        confirm.performClick()
        idleUntil({ "sheet ${home.sheet()}" }) { home.sheet() is LocationSelectionState }
        val pickup = home.step() as BookingState.BookingOrigin
        assertEquals(DepartureTime.Fixed(tomorrow.atTime(12, 0).atZone(berlin).toInstant(), Lounge.Departure), pickup.bookingTime)
    }

    private fun HomeScreen.sheetView(): View = fragment.requireView().findViewById<View>(ViewIds.dynamicBottomSheet)!!

    /** The view of [id] in the sheet, once the sheet shows it. */
    private fun HomeScreen.shown(id: Int): View {
        var view: View? = null
        idleUntil({ "no view ${fragment.resources.getResourceName(id)} in the sheet" }) { view = sheetView().findViewById(id); view != null }
        return view!!
    }

    /** The pre-booking sheet's rows: the date, then the time. */
    private fun HomeScreen.row(index: Int) {
        val screen = ComposeScreen { sheetView().findViewById<ComposeView>(R.id.compose_view)!! }
        val rows = screen.await { screen.nodes().filter { SemanticsActions.OnClick in it.config }.takeIf { it.size > index } }
        rows[index].config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun <T : DialogFragment> HomeScreen.picker(type: Class<T>): T =
        ComposeScreen(activity).await { fragment.childFragmentManager.fragments.filterIsInstance(type).singleOrNull()?.takeIf { it.dialog != null } }

    /** The date row opens the calendar; [day] is tapped in it and confirmed. */
    @Suppress("UNCHECKED_CAST")
    private fun HomeScreen.pickDate(day: LocalDate) {
        row(0)
        val picker = picker(MaterialDatePicker::class.java)
        val days = MaterialDatePicker::class.java.getDeclaredField("dateSelector").apply { isAccessible = true }.get(picker) as DateSelector<Long>
        days.select(day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
        picker.dialog!!.findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        idleUntil { picker.dialog == null || !picker.dialog!!.isShowing }
    }

    /** The time row opens the clock; [hour]:[minute] is set in it and confirmed. */
    private fun HomeScreen.pickTime(hour: Int, minute: Int) {
        row(1)
        val picker = picker(MaterialTimePicker::class.java)
        picker.hour = hour
        picker.minute = minute
        picker.dialog!!.findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button)!!.performClick()
        idleUntil { picker.dialog == null || !picker.dialog!!.isShowing }
    }
}

/** The sheet the screen shows now. */
