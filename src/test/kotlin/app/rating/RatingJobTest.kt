package app.rating

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ride.status.RideStatusScreen
import app.ride.status.findFragment
import app.rides.bookedRide
import com.dormeria.passenger.R
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.ComposeScreen
import start.DeviceStartRunner
import start.idleUntil
import start.startSignedIn
import ticketing.BackendSession

/**
 * Rating a ride from the start: a signed-in user's ride booked for soon shows its status after the location rationale's
 * "Not now"; once the backend stand-in drops the ride off, the status asks how the ride was and its back button opens
 * the rating, which shows the product's criteria; the stars and the comment sent there reach the backend, and the
 * rating closes.
 */
@RunWith(DeviceStartRunner::class)
class RatingJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    fun starsAndCommentOfADroppedOffRideReachTheBackend() {
        runBlocking { session.signUp("+4915180066") }
        val rideId = bookedRide(session, "Central Station", pickup = Instant.now().plusSeconds(650))
        val activity = startSignedIn(session)
        idleUntil({ "no location rationale" }) { activity.findViewById<View>(R.id.later_button) != null }
        activity.requireViewById<View>(R.id.later_button).performClick()
        val fragment = RideStatusScreen(activity, emptyMap()).shown()
        val screen = ComposeScreen(activity)
        session.passTime(Duration.ofHours(1))
        screen.awaitTexts("How was your ride?")
        fragment.requireView().requireViewById<View>(R.id.back_button).performClick()

        idleUntil({ "no rating: " + screen.texts() }) { activity.findFragment<RatingFragment>()?.view != null }
        val rating = activity.findFragment<RatingFragment>()!!.requireView()
        val list = rating.requireViewById<RecyclerView>(R.id.rating_list)
        idleUntil { (list.adapter?.itemCount ?: 0) == 3 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Ride overall", "Driver", "Vehicle"), rows.map { it.requireViewById<TextView>(R.id.rating_text).text.toString() })
        rows[0].requireViewById<RatingBar>(R.id.rating_bar).rating = 5f
        rows[1].requireViewById<RatingBar>(R.id.rating_bar).rating = 4f
        rating.requireViewById<EditText>(R.id.rating_comment_input).setText("Friendly driver")
        rating.requireViewById<Button>(R.id.rating_send_button).performClick()

        idleUntil({ "not rated" }) { session.rideRating(rideId) != null && activity.findFragment<RatingFragment>() == null }
        val given = session.rideRating(rideId)!!
        assertEquals(listOf(5, 4, null, "Friendly driver"), listOf("ride_rating", "driver_rating", "vehicle_rating", "comment").map { (given[it] as? Number)?.toInt() ?: given[it] })
    }
}
