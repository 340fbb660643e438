package app.deeplink2

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.booking.DepartureTime
import app.booking.Lounge
import app.booking.model.Address2
import app.destination.DeepLinkResult
import geo.GeoPoint
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Instant

/**
 * The app's own-scheme create-ride link, through the parser the app component builds from the resources: the link
 * becomes the ride-creation destination with its places and time; a link with a missing coordinate or of another
 * shape is not taken.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FallbackDeepLinkParserTest {
    private val parser = FallbackDeepLinkParserFactory()
        .createFallbackDeepLinkParser(ApplicationProvider.getApplicationContext<android.app.Application>().resources)

    private fun parse(link: String) = runBlocking { parser.parse(Intent(Intent.ACTION_VIEW, Uri.parse(link))) }

    @Test
    fun createRideLinkBecomesTheRideCreationDestination() {
        val base = "dormeria://passenger.app/createRide?origin_lat=52.52&origin_lng=13.40&destination_lat=52.50&destination_lng=13.45"

        assertEquals(
            DeepLinkResult(
                productId = null,
                origin = Address2.Confirmed(GeoPoint(52.52, 13.40)),
                destination = Address2.Confirmed(GeoPoint(52.50, 13.45)),
                bookingTime = Address2.Confirmed(DepartureTime.Fixed(Instant.parse("2030-01-01T09:00:00Z"), Lounge.Arrival)),
            ),
            parse("$base&arrival_time=2030-01-01T10:00:00%2B01:00"),
        )
        // Without a time (or with both) the ride departs now.
        assertEquals(Address2.Confirmed(DepartureTime.DepartNow), (parse(base) as DeepLinkResult).bookingTime)
        assertNull(parse("dormeria://passenger.app/createRide?origin_lat=52.52&destination_lat=52.50&destination_lng=13.45"))
        assertNull(parse(base.replace("/createRide", "/other")))
    }
}
