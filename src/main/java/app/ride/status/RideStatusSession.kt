package app.ride.status

import RideEnums.CancelReason
import RideEnums.RideState
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.events.BookingMissedOfferTime
import app.analytics.events.CancelNoVehicle
import app.analytics.events.Trackable
import app.base.Bounds
import app.base.Point
import app.base.UtilityBase
import app.base.lifecycle.Event
import app.booking.RatingArgs
import app.booking.Station
import app.booking.Tickets
import app.booking.toStation
import app.booking.toTicketModel
import app.map2.MapMarkerData
import app.map2.MapTrackData
import app.map2.MarkerType
import app.ride.display.CancellationNote
import app.ride.observer.RideObserver
import app.ride.passengers.RideStatusContentType
import com.dormeria.R
import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiRideResponse
import com.dormeria.lib.api.v1.models.ApiVehiclePosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Optional
import logging.Logger
import text.ref.ErrorMessage

/**
 * The ride status session of one ride: the screen's state as LiveData, made from each version of
 * the ride that [rideObserver] delivers, and the user's actions. A ride opened from the booking list
 * closes with Done.
 */
internal class RideStatusSession(
    private val rideId: String,
    private val fromBookingList: Boolean,
    rideObserver: RideObserver,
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

    /** The latest version of the ride, null until the first arrives. */
    private var ride: ApiRideResponse? = null

    private val rideUpdates: Disposable = rideObserver.observeRide(rideId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(::onRide) { error -> Logger.w(this, error) { "Ride $rideId not loaded" } }

    /** Stops observing the ride; the view model calls it when it is cleared. */
    fun dispose() = rideUpdates.dispose()

    private fun onRide(response: ApiRideResponse) {
        val firstVersion = ride == null
        ride = response
        val start = response.pickup ?: response.origin
        val end = response.dropoff ?: response.destination
        headerText.value = ErrorMessage.fromResource(response.state.headerRes())
        itinerary.value = listOf(start, end).map { ItineraryStop(ErrorMessage.fromText(it.placeName()), it.timeText()) }
        mapMarkers.value = listOf(
            MapMarkerData(start.stationId, start.latLng(), MarkerType.PICKUP, start.placeName()),
            MapMarkerData(end.stationId, end.latLng(), MarkerType.DROPOFF, end.placeName()),
        )
        if (followingRide || firstVersion) {
            mapUpdates.value = Bounds(LatLngBounds.builder().include(start.latLng()).include(end.latLng()).build())
        }
        val active = response.state in ACTIVE_STATES
        shareVisible.value = active && response.uri != null
        menuVisible.value = active && !fromBookingList && response.eldeZoId != null
        footerContent.value = when {
            response.ticket != null -> RideStatusContentType.DetailsWithTicket
            !active && fromBookingList -> RideStatusContentType.DetailsWithDone
            else -> RideStatusContentType.Details
        }
        if (response.state == RideState.CANCELLED && !fromBookingList) {
            driver.value = Optional.ofNullable(response.cancellationNote())
        }
    }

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

    /** The menu of a ride of a series tells how to change it: through the series. */
    override fun onMenuRequested() {
        cancelRequests.value = Unit
    }

    override fun onDialogClosed() = Unit

    /** A tapped stop opens the ride's stations at that station. */
    override fun onItemTapped(itemId: String) {
        val current = ride ?: return
        val station = listOfNotNull(current.pickup, current.dropoff, current.origin, current.destination)
            .firstNotNullOfOrNull { location -> location.station?.takeIf { location.stationId == itemId } }
            ?: return
        rideDataLoaded.value = Triple(station.toStation(), ErrorMessage.fromResource(R.string.ride_status_stations_title), true)
    }

    override fun onTicketClicked() {
        ride?.toTicketModel()?.let { ticketData.value = it }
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
        val current = ride ?: return
        val uri = current.uri ?: return
        rideInfo.value = ErrorMessage.fromResource(
            R.string.ride_status_share_text,
            (current.pickup ?: current.origin).placeName(),
            (current.dropoff ?: current.destination).placeName(),
            uri.toString(),
        )
    }

    override fun onEditPassengersRequested() {
        reloadRequests.value = Unit
    }
}

private val ACTIVE_STATES = setOf(
    RideState.NOT_STARTED,
    RideState.SEARCHING,
    RideState.READY,
    RideState.PASSENGER_ACCEPTED,
    RideState.DRIVER_ACCEPTED,
    RideState.PICKED_UP,
)

private val TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

private fun RideState.headerRes(): Int = when (this) {
    RideState.NOT_STARTED, RideState.SEARCHING -> R.string.ride_status_header_searching
    RideState.READY, RideState.PASSENGER_ACCEPTED -> R.string.ride_status_header_confirming
    RideState.DRIVER_ACCEPTED -> R.string.ride_status_header_booked
    RideState.PICKED_UP -> R.string.ride_status_header_on_board
    RideState.DROPPED_OFF -> R.string.ride_status_header_arrived
    RideState.CANCELLED -> R.string.ride_status_header_cancelled
    RideState.UNSUPPORTED -> R.string.ride_status_header_unknown
}

private fun ApiLocation.latLng() = LatLng(lat, lng)

private fun ApiLocation.placeName(): String =
    locationName ?: listOfNotNull(streetName, streetNumber).joinToString(" ").ifEmpty { city.orEmpty() }

/** The planned time at this stop, in the phone's time zone; empty while the ride has none. */
private fun ApiLocation.timeText(): ErrorMessage =
    ErrorMessage.fromText(time?.atZone(ZoneId.systemDefault())?.format(TIME_FORMAT).orEmpty())

/**
 * The note shown when the ride was cancelled for the passenger; null when the passenger cancelled
 * it, and the screen just closes.
 */
private fun ApiRideResponse.cancellationNote(): CancellationNote? = when (cancelReason) {
    CancelReason.PASSENGER_CANCELLED,
    CancelReason.PASSENGER_CANCELLED_BOOKED_RIDE,
    CancelReason.PASSENGER_CANCELLED_OFFERED_RIDE,
    CancelReason.PASSENGER_CANCELLED_SEARCHING_RIDE,
    CancelReason.PASSENGER_CANCELLED_AFTER_PICKUP,
    CancelReason.PASSENGER_CANCELLED_WAITING_FOR_DRIVER -> null
    CancelReason.NO_VEHICLE_AVAILABLE ->
        CancellationNote(ErrorMessage.fromResource(R.string.ride_status_cancelled_no_vehicle), analyticsEvent = CancelNoVehicle)
    CancelReason.PASSENGER_DID_NOT_ACCEPT_IN_TIME ->
        CancellationNote(ErrorMessage.fromResource(R.string.ride_status_cancelled_missed_offer), analyticsEvent = BookingMissedOfferTime)
    else -> CancellationNote(ErrorMessage.fromResource(R.string.ride_status_cancelled_other))
}
