package app.ride.status

import android.view.View
import app.booking.Passenger
import app.booking.model.PassengerType
import app.booking.model.PassengerType.PassengerKind
import app.payment2.PaymentComponent
import app.request.FareRecalculator
import app.request.RidePurchaseContract
import app.request.RidePurchaser
import app.payment2.RideRequestAction
import app.ride.display.NavigationEvent
import backend.Backend
import com.dormeria.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ride.RideRepository
import result.Result2
import start.ComposeScreen
import start.DeviceStartRunner
import start.idleUntil
import start.startApp
import java.time.Instant

/**
 * E4, editing the passengers of a booked ride from the app's start: the ride screen's passengers
 * button hands on the ride's passengers and booking constraints (EditPassengersFeature); with a
 * child added, the fare preview is dearer, and the change is made at the backend.
 */
@RunWith(DeviceStartRunner::class)
class RideEditPassengersJobTest {
    private val codes = mutableMapOf<String, String>()
    private val backend = Backend.start(8080, smsSink = { phone, code -> codes[phone] = code })

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun thePassengersOfTheBookedRideArePricedAndChangedAtTheBackend() {
        val activity = startApp()
        val screen = RideStatusScreen(activity, codes)
        screen.signUp("+4915180004")
        val ride = screen.bookRide(pickup = Instant.now().plusSeconds(650))
        screen.open()
        ComposeScreen(activity).awaitTexts("Pickup in 10 minutes")
        val button = activity.requireViewById<View>(R.id.edit_passengers_button)
        idleUntil { button.visibility == View.VISIBLE }

        val requests = mutableListOf<NavigationEvent.NavigateToEditPassengers>()
        val subscription = screen.session.feedbackRequests.subscribe { requests += it }
        button.performClick()
        idleUntil { requests.isNotEmpty() }
        subscription.dispose()
        val request = requests.single()
        assertEquals(ride.id, request.rideId)
        assertEquals(listOf(PassengerKind.ADULT), request.passengers.map { it.type.type })

        val edited = request.passengers + Passenger(null, PassengerType("child", PassengerKind.CHILD, "CHILD", null), emptyList())
        val preview = runBlocking { FareRecalculator(screen.service).submitList(ride.id, edited) } as Result2.ApiSuccess
        val booked = runBlocking { screen.service.getRideStatus(ride.id) }.let { (it as app.api.NetworkResult.Success).data }
        assertTrue(preview.value.newPrice.minorUnits > booked.fare!!.price.amount)

        val purchaser = RidePurchaser(PaymentComponent.instance.paymentRepository as RideRequestAction, RideRepository(screen.service))
        val changed = runBlocking { purchaser.purchaseRide(screen.fragment, ride.id, edited, booked.version, booked.fare!!.version) }
        val changedRide = (changed as RidePurchaseContract.PurchaseResult.Success).ride
        assertEquals(listOf("adult", "child"), changedRide.passengers.map { it.type })
        assertEquals(preview.value.newPrice.minorUnits, changedRide.fare!!.price.amount)
    }
}
