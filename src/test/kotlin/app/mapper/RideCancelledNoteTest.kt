package app.mapper

import android.app.Application
import android.net.Uri
import app.analytics.events.CancelNoVehicle
import app.analytics.events.CancelSearchedRide
import app.analytics.events.RideCancelUnknownReason
import app.booking.model2.RideStatus.CancelledStatus
import com.dormeria.passenger.R
import di.provider.CancellationNote
import errors.ErrorCode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import text.ref.ErrorMessage

/**
 * The note that a ride cancelled during its creation leaves on the map screen: no vehicle with a
 * public transport link offers the link, a reason from the operator is shown as it is, a reason of
 * its own gets its message, and a cancel stage only tracks its event.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RideCancelledNoteTest {
    @Test
    fun eachCancelReasonGivesItsNote() {
        val link = Uri.parse("https://transit.example/route")

        assertEquals(
            CancellationNote(ErrorMessage.fromResource(ErrorCode.noVehicleAvailable), link, CancelNoVehicle),
            CancelledStatus.NoVehicleAvailable.toMarkerModel(link, null),
        )
        assertEquals(
            CancellationNote(ErrorMessage.fromResource(R.string.ride_creation_cancel_no_vehicle), null, CancelNoVehicle),
            CancelledStatus.NoVehicleAvailable.toMarkerModel(null, null),
        )
        assertEquals(
            CancellationNote(ErrorMessage.fromText("The road is closed."), null, RideCancelUnknownReason),
            CancelledStatus.CancelDetail.UnknownReason.toMarkerModel(link, "The road is closed."),
        )
        assertEquals(CancellationNote(null, null, CancelSearchedRide), CancelledStatus.CancelStage.SearchingRide.toMarkerModel(link, "ignored"))
    }
}
