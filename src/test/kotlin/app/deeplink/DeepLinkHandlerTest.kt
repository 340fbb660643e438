package app.deeplink

import android.content.Intent
import android.net.Uri
import app.booking.model2.BookingState
import com.dormeria.passenger.R
import kotlinx.coroutines.runBlocking
import location2.awaitStep
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import start.DeviceStartRunner
import start.HomeScreen
import ticketing.BackendSession

/**
 * The app links' rule that the from-start link tests (RideCreationFromStartTest, FailedPaymentPrimingJobTest) don't
 * reach: the intent that the system replays when the app is reopened from the recent apps carries an old link, which
 * the started app does not follow again: ride creation opens as on a plain start, without the link's places.
 */
@RunWith(DeviceStartRunner::class)
class DeepLinkHandlerTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    fun aLinkReplayedFromTheRecentAppsIsNotFollowedAgain() {
        runBlocking { session.signUp("+4915180103") }
        val host = RuntimeEnvironment.getApplication().getString(R.string.app_link_host)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://$host/create_ride?origin_lat=52.52&origin_lng=13.40&destination_lat=52.50&destination_lng=13.45"))
        val home = HomeScreen(session, link.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY))
        val time = home.awaitStep(BookingState.BookingTime::class.java)
        assertEquals(null to null, time.origin to time.destination)
    }
}
