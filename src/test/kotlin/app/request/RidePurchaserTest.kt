/*
 * Drives a passenger change end to end: the fare preview and the purchase both act on a ride that
 * the session created and the repository loaded, and the purchase must land on the previewed
 * price. The payment component is built with a bootstrap that reads the current user from the
 * service and a profile action that always reports not logged in. The purchaser reaches the
 * backend through that component's payment repository, cast to RideRequestAction. The ride and
 * fare versions read before the purchase guard the update: sending them again after it succeeds is
 * refused.
 */
package app.request

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.api.NetworkResult
import app.booking.Passenger
import app.booking.model.PassengerType
import app.booking.model.PassengerType.PassengerKind
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.payment2.DefaultPaymentComponent
import app.payment2.RideRequestAction
import app.user.GetUserProfileAction
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Result2
import ride.RideRepository
import ticketing.BackendSession

/**
 * Adding a passenger to a booked ride: FareRecalculator previews the new fare and RidePurchaser
 * updates the ride through the payment component's ride request, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RidePurchaserTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    /**
     * Builds a passenger with no name whose type id is the kind in lower case (ADULT gives adult);
     * the purchased ride's passenger types are checked against these ids.
     */
    private fun passenger(kind: PassengerKind) = Passenger(null, PassengerType(kind.name.lowercase(), kind, kind.name, null), emptyList())

    @Test
    fun addedPassengerIsPricedAndPurchasedAndAStaleRideIsRefused() = runBlocking {
        session.signUp("+4915170002")
        val booked = session.createRide()
        val rides = RideRepository(session.service)
        val ride = (rides.loadRide(booked.id) as ride.RideLoader.RideResult.Success).ride
        val passengers = listOf(passenger(PassengerKind.ADULT), passenger(PassengerKind.CHILD))

        val newFare = (FareRecalculator(session.service).submitList(ride.id, passengers) as Result2.ApiSuccess).value
        assertTrue(newFare.newPrice.minorUnits > ride.fare!!.price.amount)

        val context = ApplicationProvider.getApplicationContext<Application>()
        val bootstrap = object : BootstrapRepository {
            override suspend fun fetchBootstrap(): BootstrapResult =
                BootstrapResult.Success((session.service.getCurrentUser() as NetworkResult.Success).data)
        }
        val noProfile = object : GetUserProfileAction {
            override suspend fun execute() = Result2.ApiFailure(GetUserProfileAction.Failure.NotLoggedIn)
        }
        val payments = DefaultPaymentComponent(
            context, session.service, context.getSharedPreferences("payments", Context.MODE_PRIVATE), bootstrap, noProfile, "pk_test_local",
        )
        val purchaser: RidePurchaseContract = RidePurchaser(payments.paymentRepository as RideRequestAction, rides)

        // Sends the ride and fare versions loaded before the purchase; a bare Fragment that is not
        // attached to anything is enough for this call to succeed.
        val updated = purchaser.purchaseRide(Fragment(), ride.id, passengers, ride.version, ride.fare!!.version)
        val updatedRide = (updated as RidePurchaseContract.PurchaseResult.Success).ride
        assertEquals(listOf("adult", "child"), updatedRide.passengers.map { it.type })
        assertEquals(newFare.newPrice.minorUnits, updatedRide.fare!!.price.amount)

        // Repeats the same call with the same pre-purchase versions after the update has been
        // applied with them; the purchaser refuses it as GenericError instead of buying again.
        val stale = purchaser.purchaseRide(Fragment(), ride.id, passengers, ride.version, ride.fare!!.version)
        assertTrue(stale is RidePurchaseContract.PurchaseResult.GenericError)
    }
}
