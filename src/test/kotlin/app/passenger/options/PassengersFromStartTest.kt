package app.passenger.options

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.api.NetworkResult
import com.dormeria.feature.ride.creation.actions.util.PassengerDatabase
import com.dormeria.lib.api.v1.models.ApiOption
import com.dormeria.lib.api.v1.models.ApiRideResponse
import com.dormeria.passenger.R
import errors.ErrorCode
import app.map.ui.PickupOnTheMapFromStartTest
import app.map.ui.departNow
import app.ride.status.findFragment
import app.offers.bottomsheet.BookingOptionsContentModel
import app.startup.AppDependencies
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.ComposeScreen
import start.DeviceStartRunner
import start.HomeScreen
import start.idleUntil
import ticketing.BackendSession

/**
 * Passengers and options from the app's start: on the opened screen's options step the passengers row opens the passenger options
 * (SylaVoFragment); a passenger's row opens the passenger dialog, where the user's own passenger gets a wheelchair,
 * and its add button opens it for a second passenger, a child; back hands both to the options sheet, whose request
 * creates the ride with them at the backend, and the user's own passenger is kept in the passenger database. The
 * referral prompt opens for a second passenger only where the operator has referrals, and only once. A passenger type
 * swiped to by hand, not turned to with the arrow, is the one added. The toolbar's confirm hands the passengers back as
 * back does.
 */
@RunWith(DeviceStartRunner::class)
@Config(shadows = [PickupOnTheMapFromStartTest.DeviceGeocoder::class])
class PassengersFromStartTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    fun theDialogsPassengersRideWithTheRequestAndTheUsersOwnIsKept() {
        runBlocking { session.signUp("+4915180401") }
        val home = HomeScreen(session)
        home.toOptionsStep()
        val activity = home.activity
        val sheet = ComposeScreen(activity)
        val dialog = openPassengerOptions(activity)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)

        // The user's own passenger: its row opens the dialog, where the wheelchair is switched on.
        list.getChildAt(0).performClick()
        dialog.awaitTexts("Adult", "Wheelchair")
        dialog.await { dialog.nodes().firstOrNull { SemanticsProperties.ToggleableState in it.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        dialog.click(activity.getString(ErrorCode.confirm))
        idleUntil({ "row: ${list.getChildAt(0).text(R.id.subtitle)}" }) { list.getChildAt(0).text(R.id.subtitle) == "Wheelchair" }

        addChild(activity, dialog)
        idleUntil({ "rows: ${list.childCount}" }) { list.childCount == 2 && list.getChildAt(1).text(R.id.title) == "Child" }
        // An operator without referrals offers no referral prompt.
        assertNoReferralPrompt(activity)

        // Back hands the passengers to the options sheet; its request creates the ride with them.
        activity.onBackPressed()
        home.mapReadyAgain()
        sheet.awaitTexts("2 passengers")
        sheet.click(activity.getString(app.offers.R.string.action_continue))
        var ride: ApiRideResponse? = null
        idleUntil({ "no ride at the backend" }) {
            ride = runBlocking { (session.service.getCurrentRide() as? NetworkResult.Success)?.data }
            ride != null
        }
        assertEquals(
            listOf("adult" to listOf(ApiOption("wheelchair", true)), "child" to emptyList()),
            ride!!.passengers.map { it.type to it.options },
        )
        // The user's own passenger, with the wheelchair, is what the next booking starts from; it is saved once the ride is created.
        val database = Room.databaseBuilder(activity, PassengerDatabase::class.java, "passengers.db").build()
        var kept: model.PassengerWithOptions? = null
        idleUntil({ "no passenger kept" }) { kept = runBlocking { database.passengerDao.getPassengerWithOptions() }; kept != null }
        database.close()
        assertEquals("adult", kept!!.passenger.passengerTypeId)
        assertEquals(listOf("wheelchair" to "true"), kept!!.options.map { it.optionId to it.optionValue.value })
    }

    @Test
    fun aSecondPassengerOpensTheReferralPromptWithMyCode() {
        session.backend.referralsDescription = "Invite friends: you both get 5 € of credit."
        val myCode = runBlocking {
            session.signUp("+4915180402")
            (session.service.getUserProfile() as NetworkResult.Success).data.referralCode!!
        }
        val home = HomeScreen(session)
        home.toOptionsStep()
        val activity = home.activity
        val dialog = openPassengerOptions(activity)

        addChild(activity, dialog)

        idleUntil({ "no referral prompt" }) { activity.findViewById<TextView>(R.id.referrals_prompt_code) != null }
        ComposeScreen(activity).awaitTexts(myCode)
        activity.requireViewById<Button>(R.id.referrals_prompt_close_button).performClick()
        idleUntil({ "the prompt is still open" }) { activity.findViewById<TextView>(R.id.referrals_prompt_code) == null }
        assertTrue(AppDependencies.instance.preferences.getBoolean("didShowReferralPrompt", false))

        // The prompt is offered once: a second passenger again (the child removed, an adult added) opens none.
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        list.getChildAt(1).findViewById<View>(R.id.icon_remove).performClick()
        idleUntil({ "rows: ${list.childCount}" }) { list.childCount == 1 }
        openAddDialog(activity, dialog)
        dialog.click(activity.getString(ErrorCode.confirm))
        idleUntil({ "rows: ${list.childCount}" }) { list.childCount == 2 }
        assertNoReferralPrompt(activity)
    }

    @Test
    fun aPassengerTypeSwipedToByHandIsTheOneAdded() {
        runBlocking { session.signUp("+4915180403") }
        val home = HomeScreen(session)
        home.toOptionsStep()
        val activity = home.activity
        val dialog = openPassengerOptions(activity)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        openAddDialog(activity, dialog)

        // The finger drags the types' pager from right to left, past its middle, instead of tapping the arrow.
        val pager = dialog.nodes().first { SemanticsProperties.HorizontalScrollAxisRange in it.config }.boundsInWindow
        val window = ShadowDialog.getLatestDialog()!!.window!!.decorView
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, pager.center.y, 0)
            window.dispatchTouchEvent(event)
            event.recycle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        touch(MotionEvent.ACTION_DOWN, pager.right - 10)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, pager.right - 10 - step * pager.width * 0.07f)
        touch(MotionEvent.ACTION_UP, pager.right - 10 - pager.width * 0.7f)
        val end = System.currentTimeMillis() + 1_000
        idleUntil { System.currentTimeMillis() > end }
        dialog.awaitTexts("Child")
        dialog.click(activity.getString(ErrorCode.confirm))

        idleUntil({ "rows: ${list.childCount}" }) { list.childCount == 2 }
        assertEquals("Child", list.getChildAt(1).text(R.id.title))
    }

    @Test
    fun theConfirmActionHandsThePassengersToTheOptionsSheet() {
        runBlocking { session.signUp("+4915180404") }
        val home = HomeScreen(session)
        home.toOptionsStep()
        val activity = home.activity
        addChild(activity, openPassengerOptions(activity))
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil({ "rows: ${list.childCount}" }) { list.childCount == 2 }

        // The toolbar's confirm action, shown on the screen, hands both passengers to the options sheet as back does.
        val menu = activity.findFragment<SylaVoFragment>()!!.requireView().findViewById<Toolbar>(R.id.toolbar_layout).menu
        assertTrue(menu.findItem(R.id.drawable_close).isVisible)
        menu.performIdentifierAction(R.id.drawable_close, 0)
        idleUntil({ "the passenger options stay" }) { activity.findFragment<SylaVoFragment>() == null }
        home.mapReadyAgain()
        ComposeScreen(activity).awaitTexts("2 passengers")
    }

    /** No referral prompt opens within a second (the prompt's check asks the operator's bootstrap first). */
    private fun assertNoReferralPrompt(activity: android.app.Activity) {
        val end = System.currentTimeMillis() + 1_000
        idleUntil { System.currentTimeMillis() > end }
        assertNull(activity.findViewById<TextView>(R.id.referrals_prompt_code))
    }

    private fun View.text(id: Int) = findViewById<TextView>(id)?.text?.toString()
}

/**
 * The options sheet's passenger count opens the passenger options with the user's own passenger; the screen of the
 * passenger dialog that they open.
 */
private fun openPassengerOptions(activity: android.app.Activity): ComposeScreen {
    ComposeScreen(activity).click("1 passenger")
    idleUntil({ "no passenger options" }) { activity.findViewById<RecyclerView>(R.id.recycler_view)?.childCount == 1 }
    return ComposeScreen { ShadowDialog.getLatestDialog()?.window?.decorView ?: activity.window.decorView }
}

/** The passenger options' add button opens the passenger dialog on its first type. */
private fun openAddDialog(activity: android.app.Activity, dialog: ComposeScreen) {
    activity.findViewById<View>(R.id.fab).performClick()
    idleUntil({ "no passenger dialog" }) { ShadowDialog.getLatestDialog()?.isShowing == true }
    dialog.awaitTexts("Adult")
}

/** A second passenger: the add button opens the dialog, whose arrow turns to the child's type, and confirms it. */
internal fun addChild(activity: android.app.Activity, dialog: ComposeScreen) {
    openAddDialog(activity, dialog)
    val types = dialog.nodes()
    types.drop(types.indexOfFirst { "Adult" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } })
        .first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    dialog.awaitTexts("Child")
    dialog.click(activity.getString(ErrorCode.confirm))
}

/**
 * From the opened screen to the options step: the ride departs now (unless its time is already chosen), from the pickup
 * to the destination picked on the map.
 */
internal fun HomeScreen.toOptionsStep(departingNow: Boolean = true) {
    val sheet = fragment.requireView()
    fun text(id: Int) = sheet.findViewById<TextView>(id)?.text?.toString()
    if (departingNow) departNow()
    for ((point, name) in listOf(LatLng(52.5251, 13.3694) to "Invalidenstraße 10", LatLng(52.5219, 13.4132) to "Alexanderplatz 1")) {
        idleUntil({ "no place sheet" }) { sheet.findViewById<View>(ridecreation.R.id.lounge_location) != null }
        settleCameraOn(point)
        idleUntil({ "place field: ${text(ridecreation.R.id.lounge_location)}" }) { text(ridecreation.R.id.lounge_location) == name }
        sheet.findViewById<View>(ridecreation.R.id.lounge_confirm)!!.performClick()
        idleUntil({ "not confirmed" }) { text(ridecreation.R.id.lounge_location) != name }
    }
    idleUntil({ "sheet ${sheet()}" }) { sheet() is BookingOptionsContentModel }
}

