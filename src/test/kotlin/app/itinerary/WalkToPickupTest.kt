package app.itinerary

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.dormeria.passenger.R
import geo.GeoPoint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.ComposeScreen
import start.installTracking

/**
 * Walking directions to the pickup (D13): a tap on the walk of a ride's itinerary opens the map
 * app's walking route from where the rider is to the pickup.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalkToPickupTest {
    class Host : ComponentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContent { ItineraryWalk(4, GeoPoint(52.5251, 13.3694), GeoPoint(52.5262, 13.3721), showPickup = true) }
        }
    }

    @Test
    fun theWalkOpensWalkingDirectionsToThePickup() {
        val context = RuntimeEnvironment.getApplication()
        installTracking(context)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()

        ComposeScreen(host).click("4 min walk")

        val started = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(
            Uri.parse("https://www.google.com/maps/dir/?api=1&origin=52.5251,13.3694&destination=52.5262,13.3721&travelmode=walking"),
            started.data,
        )
    }
}
