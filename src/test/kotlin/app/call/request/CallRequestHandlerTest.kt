/*
 * Signs up a user and creates a ride without booking it. It then asks CallRequestHandler, used
 * through RequestPhoneCallAction, for a call on that ride and on an id the backend does not know.
 */
package app.call.request

import android.app.Application
import app.connectivity.ActionOutcome
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.Result2
import ticketing.BackendSession

/** Calling the driver / hotline for a ride through CallRequestHandler, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CallRequestHandlerTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun callIsRequestedForTheRideAndRefusedForAnUnknownOne() = runBlocking {
        session.signUp("+4915180000")
        val ride = session.createRide(book = false)
        val calls: RequestPhoneCallAction = CallRequestHandler(session.service)

        // The success value is a message, resolved here against the application's resources.
        val message = (calls.execute(ride.id) as Result2.ApiSuccess).value
        assertEquals(
            "Your call has been requested. You will be called back shortly.",
            message.resolve(RuntimeEnvironment.getApplication()),
        )
        val refused = (calls.execute("unknown") as Result2.ApiFailure).error
        // Compares exact classes, so a subclass of ActionOutcome.Known would fail this check.
        assertEquals(ActionOutcome.Known::class, refused::class)
    }
}
