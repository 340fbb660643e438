package app.rating

import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.client.ApiServiceProvider
import app.api.ApiService
import app.api.NetworkResult
import app.booking.RatingArgs
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.bootstrap2.ComponentProvider
import app.bootstrap2.RetryPolicy
import app.destination.Rating
import app.navigation.ScreenFragments
import app.rides.NavigatorHost
import app.startup.AppDependencies
import com.dormeria.lib.api.v1.models.ApiBookingRequest
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest
import com.dormeria.lib.api.v1.models.ApiRideRequest
import com.dormeria.passenger.R
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ride.RideLoaderProvider
import ride.RideRepository
import start.installTracking
import ticketing.BackendSession

/**
 * F4: the rating screen as the navigator opens it for a finished ride: it shows the product's
 * criteria (ride, driver, vehicle) from the backend stand-in, and the stars and the comment given
 * there reach the backend when the rating is sent; then the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatingJobTest {
    private val backend = BackendSession()
    private val service = backend.service

    @After
    fun stop() = backend.stop()

    private fun <T> NetworkResult<T>.data(): T = (this as? NetworkResult.Success ?: throw AssertionError("$this")).data

    private fun place(lat: Double, lng: Double, time: Instant?) =
        ApiLocation(lat, lng, null, null, null, null, null, null, null, null, time, null, null, null, null, null, emptyList())

    private fun idleUntil(done: () -> Boolean) {
        repeat(400) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun starsAndCommentOfAFinishedRideReachTheBackend() {
        val ride = runBlocking {
            backend.signUp("+4915180066")
            val created = service.createRide(ApiRideRequest("product-1", listOf(ApiPassengerSelectionRequest("adult", emptyList(), null, null)),
                emptyList(), place(52.5251, 13.3694, Instant.now().minus(Duration.ofHours(2))), place(52.5005, 13.4440, null), null)).data()
            service.bookRide(created.id, ApiBookingRequest(created.version, "product-1", null, null)).data()
            service.getRideStatus(created.id).data()
        }
        val context = RuntimeEnvironment.getApplication()
        val bootstrap = object : BootstrapRepository {
            override suspend fun fetchBootstrap(): BootstrapResult = BootstrapResult.Success(service.getCurrentUser().data())
        }
        ApiServiceProvider.instance = object : ApiServiceProvider { override val service: ApiService = this@RatingJobTest.service }
        ComponentProvider.instance = object : ComponentProvider { override val bootstrapper = RetryPolicy(bootstrap) }
        RideLoaderProvider.instance = object : RideLoaderProvider { override val rideLoader = RideRepository(service) }
        AppDependencies.instance = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppDependencies::class.java)) { _, _, _ -> null } as AppDependencies
        installTracking(context)

        val host = Robolectric.buildActivity(NavigatorHost::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ScreenFragments.createFragment(Rating(RatingArgs(ride.id, ride.version)))).commitNow()
        val list = host.requireViewById<RecyclerView>(R.id.rating_list)
        idleUntil { (list.adapter?.itemCount ?: 0) == 3 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Ride overall", "Driver", "Vehicle"), rows.map { it.requireViewById<TextView>(R.id.rating_text).text.toString() })

        rows[0].requireViewById<RatingBar>(R.id.rating_bar).rating = 5f
        rows[1].requireViewById<RatingBar>(R.id.rating_bar).rating = 4f
        host.requireViewById<EditText>(R.id.rating_comment_input).setText("Friendly driver")
        host.requireViewById<Button>(R.id.rating_send_button).performClick()

        idleUntil { backend.rideRating(ride.id) != null && host.calls.isNotEmpty() }
        val rating = backend.rideRating(ride.id)!!
        assertEquals(listOf(5, 4, null, "Friendly driver"), listOf("ride_rating", "driver_rating", "vehicle_rating", "comment").map { (rating[it] as? Number)?.toInt() ?: rating[it] })
        assertEquals(listOf<Any?>("close"), host.calls)
    }
}
