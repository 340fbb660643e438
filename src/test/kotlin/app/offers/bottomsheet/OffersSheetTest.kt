package app.offers.bottomsheet

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import app.booking.model2.RideOffer
import common.R
import app.payment2.LocaleFactory
import app.payment4.Money
import com.dormeria.lib.api.v1.models.ApiOfferedSolution
import kotlinx.coroutines.runBlocking
import location2.RideRequestViewState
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
import java.util.Locale

/**
 * D9: the offers sheet (OffersContent) lists the offers of the backend stand-in's answer to a ride request with their
 * fares, and a tap on an offer hands on that offer's id, which the booking step looks the solution up by; while the
 * request loads, its cancel button cancels it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OffersSheetTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    private val formatMoney = LocaleFactory.newInstance(Locale.GERMANY)

    /** The offer as the sheet's row shows it: its times, its fare as the app formats money, its duration. */
    private fun offer(solution: ApiOfferedSolution) = RideOffer(
        solution.id, ErrorMessage.fromText("10:00"), ErrorMessage.fromText("10:20"),
        formatMoney.format(solution.fare!!.bookingPrice.let { Money(it.amount, it.currency) }), ErrorMessage.EMPTY,
        ErrorMessage.fromText("20 min"), ErrorMessage.EMPTY, ErrorMessage.EMPTY, emptyList(), null, null,
    )

    @Test
    fun theRequestsOffersAreListedWithTheirFaresAndATapChoosesThatOffer() {
        runBlocking { session.signUp("+4915170030") }
        val ride = runBlocking { session.createRide(book = false) }
        val events = mutableListOf<OffersBottomSheetEvent>()
        val state = mutableStateOf<RideRequestViewState>(RideRequestViewState.Loading(ErrorMessage.fromText("Looking for rides"), true))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { OffersContent(state.value) { events += it } }
        val sheet = ComposeScreen(activity)

        sheet.click(activity.getString(R.string.cancel))
        assertEquals(listOf<OffersBottomSheetEvent>(OffersBottomSheetEvent.CancelClicked), events)

        val offers = ride.offeredSolutions.map(::offer)
        state.value = RideRequestViewState.Ready(
            ErrorMessage.fromText("${offers.size} offer"), ErrorMessage.fromText("Hauptbahnhof – Ostkreuz"), null, false, offers,
        )
        val fares = offers.map { it.fareText.resolve(activity) }
        sheet.awaitTexts(*fares.toTypedArray())
        sheet.click(fares.last())
        assertEquals(OffersBottomSheetEvent.OfferClicked(ride.offeredSolutions.last().id, null), events.last())
    }
}
