package app.offers.bottomsheet

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import app.ride.booking.Countdown
import com.dormeria.passenger.R
import di.provider.BookingBottomModel
import di.provider.BookingContentModel
import di.provider.BookingHeader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.ComposeScreen
import text.ref.ErrorMessage

/**
 * An offer the app can't book itself (a public-transport connection) sends the user on from the booking sheet:
 * to the public transport app's link when the ride has one, else with a hint to book it there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookingSheetContentTest {
    @Test
    fun anOfferTheAppCannotBookPointsToThePublicTransportApp() {
        val link = "https://transit.invalid/get-the-app"
        val bottom = mutableStateOf(
            BookingBottomModel(
                false, ErrorMessage.fromText("3,20 €"), false, ErrorMessage.EMPTY, Countdown.Infinite, {}, link, {},
            ),
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { BookingContent(BookingContentModel(BookingHeader.EMPTY, emptyList(), bottom.value)) }
        val sheet = ComposeScreen(activity)

        sheet.click(activity.getString(R.string.publicTransport_touchpoint_button_getOnboarding))
        assertEquals(link, shadowOf(activity).nextStartedActivity.dataString)

        bottom.value = bottom.value.copy(publicTransportUriString = null)
        sheet.awaitTexts(activity.getString(R.string.rideBooking_usePublicTransportApp))
    }
}
