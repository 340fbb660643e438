package app.offers.bottomsheet

import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import app.api.NetworkResult
import app.payment2.LocaleFactory
import app.payment2.PaymentComponent
import app.payment3.RemotePaymentMethodRepository
import app.payment4.Money
import app.payment4.PaymentMethod
import app.ride.status.RideStatusFragment
import app.ride.status.findFragment
import com.dormeria.lib.api.v1.models.ApiFareResponse
import com.dormeria.lib.api.v1.models.ApiRideResponse
import errors.ErrorCode
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import result.Result2
import start.ComposeScreen
import start.DeviceStartRunner
import start.HomeScreen
import start.idleUntil
import ticketing.BackendSession
import java.util.Locale

/**
 * Booking an offer and its payment method from the app's start: a ride still in creation reopens the ride-creation screen on its offer's booking
 * sheet; its book button books the offer at the backend stand-in with the method shown in the sheet's payment box
 * (the one chosen there), and once the booked ride reaches the app (the backend stand-in pushes its change to the
 * realtime database, where the app's ride observer hears of it) the ride's status opens. A purchase that the backend
 * refuses leaves the offer to book again.
 */
@RunWith(DeviceStartRunner::class)
class BookingFromStartTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    private lateinit var ride: ApiRideResponse

    /** The booking sheet the started app opens for [phone]'s ride in creation; the user's cards (their numbers) confirmed at Stripe and saved at the backend. */
    private fun bookingSheet(phone: String, vararg cards: String): Pair<HomeScreen, ComposeScreen> {
        runBlocking { session.signUp(phone) }
        ride = runBlocking { session.createRide(book = false) }
        val home = HomeScreen(session)
        for (card in cards) assertEquals(Result2.ApiSuccess(Unit), runBlocking { PaymentComponent.instance.balanceProvider.execute(session.stripeCard(card)) })
        idleUntil({ "sheet ${home.sheet()}" }) { home.sheet() is BookingContentModel }
        return home to ComposeScreen(home.activity)
    }

    private fun ComposeScreen.awaitEnding(text: String) = await { texts().firstOrNull { it.endsWith(text) } }

    /** The backend's ride once the booking reached it. */
    private fun bookedRide(): ApiRideResponse {
        var booked: ApiRideResponse? = null
        idleUntil({ "not booked: $booked" }) {
            booked = runBlocking { (session.service.getRideStatus(ride.id) as NetworkResult.Success).data }
            booked!!.paymentMethod != null || booked!!.state != ride.state
        }
        return booked!!
    }

    private fun savedCards(): List<PaymentMethod.Card> = runBlocking {
        (RemotePaymentMethodRepository(session.service).getPaymentMethods() as Result2.ApiSuccess).value.filterIsInstance<PaymentMethod.Card>()
    }

    @Test
    fun theOfferIsBookedWithTheBoxsMethodAndTheRideStatusOpens() {
        val (home, sheet) = bookingSheet("+4915180311", "4242424242424242")
        sheet.awaitEnding("4242")
        // The sheet tells the offer's fare.
        val fare = ride.offeredSolutions.first().fare!!
        sheet.awaitTexts(LocaleFactory.newInstance(Locale.getDefault())
            .format(Money(fare.bookingPrice.amount, fare.bookingPrice.currency), fare.bookingPriceType == ApiFareResponse.BookingPriceType.ESTIMATE)
            .resolve(home.activity))
        sheet.click(home.activity.getString(com.dormeria.passenger.R.string.rideBooking_progress_error))

        val booked = bookedRide()
        assertEquals(savedCards().single().id, booked.paymentMethod?.id)
        // The booked ride reaches the app (the backend's push), which opens its status.
        idleUntil({ "no ride status: ${home.activity.supportFragmentManager.fragments}" }) { home.statusScreen() != null }
        assertEquals(ride.id, home.statusScreen()!!.requireArguments().getString("rideIdArg"))
    }

    private fun HomeScreen.statusScreen(): RideStatusFragment? = activity.findFragment()

    @Test
    fun theMethodChosenInThePaymentBoxPaysForTheBooking() {
        val (home, sheet) = bookingSheet("+4915180312", "4242424242424242", "378282246310005")
        // The box shows the selected method on its button; its picker opens from there.
        sheet.click(sheet.awaitEnding("4242"))
        val picker = ComposeScreen { ShadowDialog.getLatestDialog()?.window?.decorView ?: home.activity.window.decorView }
        picker.click(picker.awaitEnding("0005"))
        picker.click(home.activity.getString(ErrorCode.confirm))
        sheet.awaitEnding("0005")
        sheet.click(home.activity.getString(com.dormeria.passenger.R.string.rideBooking_progress_error))

        assertEquals(savedCards().last().id, bookedRide().paymentMethod?.id)
    }

    /** The backend gives the offer no end to its validity: the sheet tells a screen reader of no time running out to book it. */
    @Test
    fun anOfferWithoutAnEndIsNotAnnouncedAsRunningOut() {
        val accessibility = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AccessibilityManager::class.java))
        accessibility.setEnabled(true)
        val (home, sheet) = bookingSheet("+4915180314", "4242424242424242")
        sheet.awaitEnding("4242")

        // The sheet announces its title, and no seconds left to book.
        val announced = accessibility.sentAccessibilityEvents.filter { it.eventType == AccessibilityEvent.TYPE_ANNOUNCEMENT }
        assertEquals(listOf(home.activity.getString(com.dormeria.passenger.R.string.booking_sheet_title)), announced.flatMap { it.text }.map { it.toString() })
    }

    /** A card the payment box lists, removed at the backend before the booking: the backend refuses the purchase, whose message shows, and the offer can be booked again. */
    @Test
    fun aRefusedPurchaseLeavesTheOfferToBookAgain() {
        val (home, sheet) = bookingSheet("+4915180313", "4242424242424242")
        sheet.awaitEnding("4242")
        val card = savedCards().single().id
        runBlocking { session.service.deletePaymentMethod(card) }
        sheet.click(home.activity.getString(com.dormeria.passenger.R.string.rideBooking_progress_error))

        val message = sheet.await { home.activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() }
        assertEquals("Payment method $card not found", message)
        idleUntil({ "sheet ${home.sheet()}" }) { home.sheet() is BookingContentModel }
        sheet.awaitTexts(home.activity.getString(com.dormeria.passenger.R.string.rideBooking_progress_error))
        assertEquals(ride.state, runBlocking { (session.service.getRideStatus(ride.id) as NetworkResult.Success).data }.state)
    }
}
