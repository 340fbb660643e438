package app.ride.status

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.events.Trackable
import app.base.Point
import app.base.UtilityBase
import app.base.lifecycle.Event
import app.booking.RatingArgs
import app.booking.Station
import app.booking.Tickets
import app.map2.MapMarkerData
import app.map2.MapTrackData
import app.ride.display.CancellationNote
import app.ride.passengers.RideStatusContentType
import com.dormeria.lib.api.v1.models.ApiVehiclePosition
import com.google.android.gms.maps.model.LatLng
import java.util.Optional
import text.ref.ErrorMessage

/**
 * The ride status session of one ride: the screen's state as LiveData, and the user's actions.
 * A ride opened from the booking list shows its details and closes with Done.
 */
internal class RideStatusSession(
    private val rideId: String,
    private val fromBookingList: Boolean,
) : SessionHandle {
    private val highlightVisible = MutableLiveData(false)
    private val headerText = MutableLiveData(ErrorMessage.EMPTY)
    private val highlightTexts = MutableLiveData<Pair<ErrorMessage, ErrorMessage>>()
    private val highlightImageRes = MutableLiveData<Int>()
    private val highlightContentVisible = MutableLiveData(true)
    private val footerContent = MutableLiveData(
        if (fromBookingList) RideStatusContentType.DetailsWithDone else RideStatusContentType.Details,
    )
    private val itinerary = MutableLiveData<List<ItineraryStop>>(emptyList())
    private val detailScreenRequests = MutableLiveData<String>()
    private val rideDataLoaded = MutableLiveData<Triple<Station, ErrorMessage, Boolean>>()
    private val ratingRequests = MutableLiveData<Event<RatingArgs>>()
    private val tippingRequested = MutableLiveData<Unit>()
    private val rideClosed = MutableLiveData<Unit>()
    private val rideReload = MutableLiveData<Unit>()
    private val ticketData = MutableLiveData<Tickets>()
    private val rideInfo = MutableLiveData<ErrorMessage>()
    private val cancelRequests = MutableLiveData<Unit>()
    private val driver = MutableLiveData<Optional<CancellationNote>>()
    private val reloadRequests = MutableLiveData<Unit>()
    private val fragmentRequests = MutableLiveData<Triple<ErrorMessage, Uri, Trackable>>()
    private val backVisible = MutableLiveData(true)
    private val shareVisible = MutableLiveData(false)
    private val menuVisible = MutableLiveData(!fromBookingList)
    private val editPassengersVisible = MutableLiveData(false)
    private val progressVisible = MutableLiveData(false)
    private val progressText = MutableLiveData(ErrorMessage.EMPTY)
    private val snackbar = MutableLiveData<ErrorMessage>()
    private val close = MutableLiveData<Unit>()
    private val mapUpdates = MutableLiveData<UtilityBase>()
    private val myLocationEnabled = MutableLiveData(false)
    private val mapMarkers = MutableLiveData<List<MapMarkerData>>(emptyList())
    private val mapPolylines = MutableLiveData<List<MapTrackData>>(emptyList())
    private val myLocation = MutableLiveData<LatLng>()
    private val vehicleMarker = MutableLiveData<Pair<ApiVehiclePosition, Boolean>>()
    private val autonomousOnboardingRequested = MutableLiveData<Unit>()

    /** The screen's own bookkeeping: whether the camera follows the ride or the user moved it. */
    private var followingRide = true

    override fun getHighlightVisible(): LiveData<Boolean> = highlightVisible
    override fun getHeaderText(): LiveData<ErrorMessage> = headerText
    override fun getHighlightTexts(): LiveData<Pair<ErrorMessage, ErrorMessage>> = highlightTexts
    override fun getHighlightImageRes(): LiveData<Int> = highlightImageRes
    override fun getHighlightContentVisible(): LiveData<Boolean> = highlightContentVisible
    override fun getFooterContent(): LiveData<RideStatusContentType> = footerContent
    override fun getItinerary(): LiveData<List<ItineraryStop>> = itinerary
    override fun getDetailScreenRequests(): LiveData<String> = detailScreenRequests
    override fun getRideDataLoaded(): LiveData<Triple<Station, ErrorMessage, Boolean>> = rideDataLoaded
    override fun getRatingRequests(): LiveData<Event<RatingArgs>> = ratingRequests
    override fun getTippingRequested(): LiveData<Unit> = tippingRequested
    override fun getRideClosed(): LiveData<Unit> = rideClosed
    override fun getRideReload(): LiveData<Unit> = rideReload
    override fun getTicketData(): LiveData<Tickets> = ticketData
    override fun getRideInfo(): LiveData<ErrorMessage> = rideInfo
    override fun getCancelRequests(): LiveData<Unit> = cancelRequests
    override fun getDriver(): LiveData<Optional<CancellationNote>> = driver
    override fun getReloadRequests(): LiveData<Unit> = reloadRequests
    override fun getFragmentRequests(): LiveData<Triple<ErrorMessage, Uri, Trackable>> = fragmentRequests
    override fun getBackVisible(): LiveData<Boolean> = backVisible
    override fun getShareVisible(): LiveData<Boolean> = shareVisible
    override fun getMenuVisible(): LiveData<Boolean> = menuVisible
    override fun getEditPassengersVisible(): LiveData<Boolean> = editPassengersVisible
    override fun getProgressVisible(): LiveData<Boolean> = progressVisible
    override fun getProgressText(): LiveData<ErrorMessage> = progressText
    override fun getSnackbar(): LiveData<ErrorMessage> = snackbar
    override fun getClose(): LiveData<Unit> = close
    override fun getMapUpdates(): LiveData<UtilityBase> = mapUpdates
    override fun getMyLocationEnabled(): LiveData<Boolean> = myLocationEnabled
    override fun getMapMarkers(): LiveData<List<MapMarkerData>> = mapMarkers
    override fun getMapPolylines(): LiveData<List<MapTrackData>> = mapPolylines
    override fun getMyLocation(): LiveData<LatLng> = myLocation
    override fun getVehicleMarker(): LiveData<Pair<ApiVehiclePosition, Boolean>> = vehicleMarker
    override fun getAutonomousOnboardingRequested(): LiveData<Unit> = autonomousOnboardingRequested

    /** Back leaves the ride screen. */
    override fun onBackRequested() {
        rideClosed.value = Unit
    }

    /** Done closes a finished ride opened from the booking list. */
    override fun onDoneClicked() {
        rideClosed.value = Unit
    }

    /** The menu offers the ride's cancellation or its series. */
    override fun onMenuRequested() {
        cancelRequests.value = Unit
    }

    override fun onDialogClosed() = Unit

    /** A tapped map item opens the details of what it stands for. */
    override fun onItemTapped(itemId: String) {
        detailScreenRequests.value = itemId
    }

    override fun onTicketClicked() {
        ticketData.value?.let { ticketData.value = it }
    }

    override fun onTicketSelected(ticketId: String) {
        reloadRequests.value = Unit
    }

    override fun onTippingDone() {
        rideReload.value = Unit
    }

    /** Once the user moves the map, the camera stops following the ride until the button is tapped. */
    override fun onUserStartedInteractingWithMap() {
        followingRide = false
        myLocationEnabled.value = myLocation.value != null
    }

    override fun onFabClicked() {
        myLocation.value?.let { mapUpdates.value = Point(it) }
        followingRide = true
    }

    override fun onShareRequested() {
        rideInfo.value?.let { rideInfo.value = it }
    }

    override fun onEditPassengersRequested() {
        reloadRequests.value = Unit
    }
}
