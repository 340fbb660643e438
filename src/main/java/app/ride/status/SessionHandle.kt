/*
 * Declares the ride status session's contract: Observable streams of the ride's state and signals,
 * action methods the screen calls, and LiveData members the screen observes. LiveData members
 * carry the screen-facing state, and the Unit-typed members and the Event wrapper carry one-off
 * signals. The interface fixes no call order; how the streams feed the LiveData is left to the
 * implementation.
 */
package app.ride.status

import android.net.Uri
import androidx.lifecycle.LiveData
import app.analytics.events.Trackable
import app.base.UtilityBase
import app.base.lifecycle.Event
import app.booking.RatingArgs
import app.booking.Station
import app.booking.Tickets
import app.itinerary.ItineraryHop
import app.map2.MapMarkerData
import app.map2.MapTrack
import app.map2.MapTrackData
import app.ride.display.CancellationNote
import app.ride.display.NavigationEvent
import app.ride.passengers.RideStatusContentType
import com.dormeria.lib.api.v1.models.ApiVehiclePosition
import com.google.android.gms.maps.model.LatLng
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import text.ref.ErrorMessage

/**
 * Ride status session (RideActions). Its streams of the ride's state and signals (Observable
 * members) and its actions come first; the screen reads them as LiveData (state for the screen,
 * Unit and Event members for one-off events) and calls the on* methods.
 */
interface SessionHandle {
    val feedbackRequests: Observable<NavigationEvent.NavigateToEditPassengers>
    val isRideActive: Observable<Boolean>
    fun openHelp()
    fun openTicket(ticketId: String)
    val rideHeader: Observable<ErrorMessage>
    val rideDetails: Observable<Boolean>
    fun openRideDetails()
    fun openStation(stationId: String)
    val helpRequests: Observable<String>
    val rideTimes: Observable<Pair<ErrorMessage, ErrorMessage>>
    fun openSupport()
    fun openReceipt()
    val shareRequests: Observable<Unit>
    val paymentState: Observable<Unit>
    fun openPayment()
    fun closeDrawer()
    val tipRequests: Observable<Unit>
    val cancellationState: Observable<Unit>
    val shareState: Observable<Boolean>
    val rideProgress: Observable<Boolean>
    val errors: Observable<ErrorMessage>
    val carState: Observable<Int>
    /**
     * An empty Optional stands for no note, because RxJava 3 streams cannot emit null.
     */
    val pickupState: Observable<Optional<CancellationNote>>
    val dropoffState: Observable<LatLng>
    /**
     * This has the same Triple type as rideDataLoaded: a station, a message and a Boolean flag as
     * the third element.
     */
    val stationSelections: Observable<Triple<Station, ErrorMessage, Boolean>>
    val feedbackState: Observable<Boolean>
    val routePoints: Observable<List<MapTrack>>
    val stations: Observable<List<ItineraryHop>>
    /**
     * A Completable emits no value, only completion or an error, so callers learn only when the
     * request finishes.
     */
    fun showAutonomousOnboarding(): Completable
    fun openFeedback()
    val allStationsRequests: Observable<Unit>
    val ratingState: Observable<UtilityBase>
    fun openPickup()
    val pooledRideState: Observable<ErrorMessage>
    val supportTickets: Observable<Boolean>
    val rideSummary: Observable<RideStatusContentType>
    val rideFares: Observable<Boolean>
    val receiptRequests: Observable<Tickets>

    /**
     * A LiveData member holds no value until the implementation sets one, and observers receive
     * values only while their lifecycle is active.
     */
    val highlightVisible: LiveData<Boolean>
    val headerText: LiveData<ErrorMessage>
    fun onBackRequested()
    fun onItemTapped(itemId: String)
    val highlightTexts: LiveData<Pair<ErrorMessage, ErrorMessage>>
    val highlightImageRes: LiveData<Int>
    fun onDialogClosed()
    fun onTicketSelected(ticketId: String)
    val highlightContentVisible: LiveData<Boolean>
    val footerContent: LiveData<RideStatusContentType>
    fun onUserStartedInteractingWithMap()
    fun onDoneClicked()
    val itinerary: LiveData<List<ItineraryHop>>
    val detailScreenRequests: LiveData<String>
    fun onTippingDone()
    fun onFabClicked()
    val rideDataLoaded: LiveData<Triple<Station, ErrorMessage, Boolean>>

    /**
     * Gives the rating arguments once each: an Event is handled by the first observer only.
     */
    val ratingRequests: LiveData<Event<RatingArgs>>
    /**
     * The Unit members carry no data, so each emission is a bare signal. Unlike ratingRequests,
     * they have no Event wrapper, so an observer that subscribes again receives the last signal
     * again.
     */
    val tippingRequested: LiveData<Unit>
    val rideClosed: LiveData<Unit>
    val rideReload: LiveData<Unit>
    val ticketData: LiveData<Tickets>
    val rideInfo: LiveData<ErrorMessage>
    val cancelRequests: LiveData<Unit>
    /**
     * This has the same Optional shape as pickupState: empty means there is no cancellation note
     * to show.
     */
    val driver: LiveData<Optional<CancellationNote>>
    val reloadRequests: LiveData<Unit>
    /**
     * Each request bundles a message, a Uri and a Trackable analytics item.
     */
    val fragmentRequests: LiveData<Triple<ErrorMessage, Uri, Trackable>>
    fun onTicketClicked()
    val backVisible: LiveData<Boolean>
    val shareVisible: LiveData<Boolean>
    val menuVisible: LiveData<Boolean>
    val editPassengersVisible: LiveData<Boolean>
    val progressVisible: LiveData<Boolean>
    val progressText: LiveData<ErrorMessage>

    /**
     * Snackbar texts, close requests and the map's streams are LiveData like the state streams;
     * the one-off signals among them carry Unit.
     */
    val snackbar: LiveData<ErrorMessage>
    val close: LiveData<Unit>
    fun onShareRequested()
    val mapUpdates: LiveData<UtilityBase>
    fun onMenuRequested()
    val myLocationEnabled: LiveData<Boolean>
    val mapMarkers: LiveData<List<MapMarkerData>>
    fun onEditPassengersRequested()
    val mapPolylines: LiveData<List<MapTrackData>>
    val myLocation: LiveData<LatLng>
    /**
     * This pairs a vehicle position with a Boolean, the same shape as the stream in
     * app.ride.passengers.Callback.
     */
    val vehicleMarker: LiveData<Pair<ApiVehiclePosition, Boolean>>
    val autonomousOnboardingRequested: LiveData<Unit>
}
