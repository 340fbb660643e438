/*
 * Turns one ride's feature knot and action relay into the SessionHandle that the ride status
 * screen observes and calls. Knot states and relay actions are wrapped with the current time and
 * the shared formatters. The ridefeatures extensions then split them into per-topic streams, and
 * those streams become LiveData fields when the object is built. Calls from the screen flow the
 * other way: most push a signal into the knot, and the menu request goes into the relay. The
 * MapListener, Callback and TrackingCallback members come from constructor delegates.
 */
package app.ride.status

import address.AddressFormatter
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.events.Trackable
import app.base.UtilityBase
import app.base.lifecycle.Event
import app.booking.Station
import app.booking.Tickets
import app.itinerary.ItineraryHop
import app.map2.MapMarkerData
import app.map2.MapTrackData
import app.ride.display.CancellationNote
import app.ride.passengers.RideStatusContentType
import com.dormeria.lib.api.v1.models.ApiVehiclePosition
import com.google.android.gms.maps.model.LatLng
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import ridefeatures.MenuRequested
import text.ref.ErrorMessage
import android.content.res.Resources
import app.lock.LockController
import knot.FeatureKnot
import maps.toMapMarkers
import maps.toRoutePoints
import app.payment2.FormatMoneyAction
import app.payment2.FormatPaymentMethodAction
import relay.ActionRelay
import app.ride.passengers.Callback
import app.ride.passengers.LocationSource
import app.ride.passengers.MapListener
import app.ride.passengers.TrackingCallback
import ridefeatures.errors
import ridefeatures.observeAllStationsRequests
import ridefeatures.observeCancellation
import ridefeatures.observeFeedbackRequests
import ridefeatures.observeHelpRequests
import ridefeatures.observeRatingRequests
import ridefeatures.observeReceiptRequests
import ridefeatures.observeShareRequests
import ridefeatures.observeStationSelections
import ridefeatures.observeTipRequests
import ridefeatures.requestFeedback
import ridefeatures.requestHelp
import ridefeatures.requestPayment
import ridefeatures.requestPickup
import ridefeatures.requestReceipt
import ridefeatures.requestRideDetails
import ridefeatures.requestSupport
import ridefeatures.selectStation
import ridefeatures.selectTicket
import ridefeatures.showAllStations
import ridefeatures.toCarState
import ridefeatures.toDropoffState
import ridefeatures.toFeedbackState
import ridefeatures.toPaymentState
import ridefeatures.toPickupState
import ridefeatures.toPooledRideState
import ridefeatures.toRatingState
import ridefeatures.toRideDetails
import ridefeatures.toRideFares
import ridefeatures.toRideHeader
import ridefeatures.toRideProgress
import ridefeatures.toRideSummary
import ridefeatures.toRideTimes
import ridefeatures.toShareState
import ridefeatures.toStationItems
import ridefeatures.toSupportTickets
import app.ride.display.RideMode
import app.ride.display.RideState
import app.format.DateFormatter
import app.format.RangeFormatter
import app.format.TimeSource

/**
 * Three interfaces are implemented by delegation to constructor arguments, so their members
 * resolve to those objects; the LocationSource argument is reached only through the explicit
 * showAutonomousOnboarding forwarder.
 */
internal class RideActions(
    private val knot: FeatureKnot,
    private val signaler: ActionRelay,
    private val resources: Resources,
    private val timeFormatter: DateFormatter,
    private val timeRangeFormatter: RangeFormatter,
    private val addressFormatter: AddressFormatter,
    private val formatMoneyAction: FormatMoneyAction,
    private val formatPaymentMethodAction: FormatPaymentMethodAction,
    private val timeProvider: TimeSource,
    private val drawerRepository: LockController,
    private val shareRideDelegate: MapListener,
    private val vehicleDelegate: Callback,
    private val showTippingDelegate: TrackingCallback,
    private val showAutonomousOnboardingDelegate: LocationSource,
) : SessionHandle,
    MapListener by shareRideDelegate,
    Callback by vehicleDelegate,
    TrackingCallback by showTippingDelegate {

  /**
   * A getter, so each read builds a fresh pipeline over the relay; share() lets subscribers of
   * that one instance reuse a single upstream subscription, but errors and stationSelections each
   * read it separately and get their own.
   */
  private val rideState
    get() = signaler
        .map { createWrapper(it) }
        .share()

  /**
   * Same per-read pipeline as rideState, but over the knot's states; members built from it receive
   * wrappers rather than raw states.
   */
  private val rideEvents
    get() = knot.state
        .map { createWrapper(it) }
        .share()

  /**
   * Runs once per emitted item, so now records when that item passed through map, not when the
   * stream was built; all wrappers share the same formatter instances.
   */
  private fun <T> createWrapper(payload: T) = RideStateWrapper(
      payload,
      timeProvider.now(),
      resources,
      timeFormatter,
      timeRangeFormatter,
      addressFormatter,
      formatMoneyAction,
      formatPaymentMethodAction,
  )

  /**
   * feedbackRequests and the other signaler.observe members listen to relay actions, not to the
   * knot's state stream.
   */
  override val feedbackRequests
    get() = signaler.observeFeedbackRequests()

  /**
   * True only for a Ready state whose mode is not Historical; Initial or any other state gives
   * false. distinctUntilChanged drops repeats, so Ready(Active), Ready(Active), Ready(Historical)
   * emits true, then false.
   */
  override val isRideActive
    get() = rideEvents
        .map { wrapper ->
          val loaded = wrapper.payload as? RideState.Ready
          loaded != null && loaded.rideMode != RideMode.Historical
        }
        .distinctUntilChanged()

  /**
   * Each open method pushes exactly one signal into knot.signals.
   */
  override fun openHelp() = knot.signals.requestHelp()

  override fun openTicket(ticketId: String) = knot.signals.selectTicket(ticketId)

  override val rideHeader
    get() = rideEvents.toRideHeader()

  override val rideDetails
    get() = rideEvents.toRideDetails()

  override fun openRideDetails() = knot.signals.requestRideDetails()

  override fun openStation(stationId: String) = knot.signals.selectStation(stationId)

  override val helpRequests
    get() = signaler.observeHelpRequests()

  override val rideTimes
    get() = rideEvents.toRideTimes()

  override fun openSupport() = knot.signals.requestSupport()

  override fun openReceipt() = knot.signals.requestReceipt()

  override val shareRequests
    get() = signaler.observeShareRequests()

  /**
   * paymentState and the other knot.state members pass raw states to their extensions, with no
   * timestamp or formatters attached.
   */
  override val paymentState
    get() = knot.state.toPaymentState()

  override fun openPayment() = knot.signals.requestPayment()

  override fun closeDrawer() { drawerRepository.close() }

  override val tipRequests
    get() = signaler.observeTipRequests()

  override val cancellationState
    get() = signaler.observeCancellation()

  override val shareState
    get() = knot.state.toShareState()

  override val rideProgress
    get() = rideEvents.toRideProgress()

  /**
   * Errors are taken from the relay-side wrappers, not from the knot's states.
   */
  override val errors
    get() = rideState.errors

  override val carState
    get() = rideEvents.toCarState()

  override val pickupState
    get() = knot.state.toPickupState()

  override val dropoffState
    get() = knot.state.toDropoffState()

  /**
   * Each relay rating action is wrapped in an Event, and the conversion sits in the getter, so
   * every read of ratingRequests creates a new LiveData.
   */
  override val ratingRequests
    get() = signaler.observeRatingRequests().map { Event(it) }.toLiveData()

  override val stationSelections
    get() = rideState.observeStationSelections()

  /**
   * Gives an empty list when the payload is not Ready or has no booked solution; markers are built
   * with the wrapper's address formatter, equal consecutive lists are dropped, and each read
   * yields a new LiveData.
   */
  override val mapMarkers
    get() = rideEvents
        .map { wrapper ->
          val solution = (wrapper.payload as? RideState.Ready)?.rideData?.bookedSolution
          solution?.toMapMarkers(wrapper.addressFormatter) ?: emptyList()
        }
        .distinctUntilChanged().toLiveData()

  override val feedbackState
    get() = rideEvents.toFeedbackState()

  /**
   * Same empty-list fallback as mapMarkers, but from raw states, as toRoutePoints takes no
   * formatter.
   */
  override val routePoints
    get() = knot.state
        .map { state ->
          (state as? RideState.Ready)?.rideData?.bookedSolution?.toRoutePoints() ?: emptyList()
        }
        .distinctUntilChanged()

  /**
   * The two lambdas feed item taps back into the knot: one selects the tapped station id, the
   * other asks for all stations.
   */
  override val stations
    get() = rideEvents.toStationItems(
        { knot.signals.selectStation(it) },
        { knot.signals.showAllStations() },
    )

  /**
   * LocationSource is not delegated at class level, so this member is forwarded by hand.
   */
  override fun showAutonomousOnboarding() = showAutonomousOnboardingDelegate.showAutonomousOnboarding()

  override fun openFeedback() = knot.signals.requestFeedback()

  override val allStationsRequests
    get() = signaler.observeAllStationsRequests()

  override val ratingState
    get() = knot.state.toRatingState()

  override fun openPickup() = knot.signals.requestPickup()

  override val pooledRideState
    get() = knot.state.toPooledRideState()

  override val supportTickets
    get() = knot.state.toSupportTickets()

  override val rideSummary
    get() = knot.state.toRideSummary()

  override val rideFares
    get() = rideEvents.toRideFares()

  override val receiptRequests
    get() = signaler.observeReceiptRequests()

  // The screen's state and one-off requests (RideStatusFragment observes them), made from the
  // streams above while the screen looks.

  override val highlightVisible: LiveData<Boolean> = rideProgress.toLiveData()

  /**
   * Unlike the getters above, these fields are evaluated once at construction, in declaration
   * order, so each LiveData keeps the single pipeline its getter built then.
   */
  override val headerText: LiveData<ErrorMessage> = rideHeader.toLiveData()

  override val highlightTexts: LiveData<Pair<ErrorMessage, ErrorMessage>> = rideTimes.toLiveData()

  override val highlightImageRes: LiveData<Int> = carState.toLiveData()

  override val highlightContentVisible: LiveData<Boolean> = feedbackState.toLiveData()

  override val footerContent: LiveData<RideStatusContentType> = rideSummary.toLiveData()

  override val itinerary: LiveData<List<ItineraryHop>> = stations.toLiveData()

  override val detailScreenRequests: LiveData<String> = helpRequests.toLiveData()

  override val rideDataLoaded: LiveData<Triple<Station, ErrorMessage, Boolean>> = stationSelections.toLiveData()

  /**
   * Emits a single Unit once position completes; nothing is emitted before that.
   */
  override val tippingRequested: LiveData<Unit> = position.andThen(Observable.just(Unit)).toLiveData()

  override val rideClosed: LiveData<Unit> = cancellationState.toLiveData()

  override val rideReload: LiveData<Unit> = shareRequests.toLiveData()

  override val ticketData: LiveData<Tickets> = receiptRequests.toLiveData()

  /**
   * ErrorMessage.EMPTY values never reach the LiveData; only non-empty messages are forwarded.
   */
  override val rideInfo: LiveData<ErrorMessage> = end.filter { it != ErrorMessage.EMPTY }.toLiveData()

  override val cancelRequests: LiveData<Unit> = allStationsRequests.toLiveData()

  override val driver: LiveData<Optional<CancellationNote>> = pickupState.toLiveData()

  override val reloadRequests: LiveData<Unit> = tipRequests.toLiveData()

  /** Nothing on this screen asks for another screen by its parts; no request comes. */
  override val fragmentRequests: LiveData<Triple<ErrorMessage, Uri, Trackable>> = MutableLiveData()

  /** The back button always shows: back closes the ride or moves on to its rating. */
  override val backVisible: LiveData<Boolean> = MutableLiveData(true)

  override val shareVisible: LiveData<Boolean> = start.toLiveData()

  override val menuVisible: LiveData<Boolean> = rideFares.toLiveData()

  override val editPassengersVisible: LiveData<Boolean> = rideDetails.toLiveData()

  override val progressVisible: LiveData<Boolean> = supportTickets.toLiveData()

  override val progressText: LiveData<ErrorMessage> = pooledRideState.toLiveData()

  override val snackbar: LiveData<ErrorMessage> = errors.toLiveData()

  /** The ride screen runs inside the app's activity, which it never closes itself. */
  override val close: LiveData<Unit> = MutableLiveData()

  override val mapUpdates: LiveData<UtilityBase> = ratingState.toLiveData()

  /**
   * Only a value equal to true maps to true; every other value maps to false.
   */
  override val myLocationEnabled: LiveData<Boolean> = shareState.map { it == true }.toLiveData()

  override val mapPolylines: LiveData<List<MapTrackData>> = routePoints.toLiveData()

  override val myLocation: LiveData<LatLng> = dropoffState.toLiveData()

  override val vehicleMarker: LiveData<Pair<ApiVehiclePosition, Boolean>> = positionEtaPairs().toLiveData()

  /**
   * showAutonomousOnboarding() is called here, during construction, and a Unit follows once what
   * it returns completes.
   */
  override val autonomousOnboardingRequested: LiveData<Unit> = showAutonomousOnboarding().andThen(Observable.just(Unit)).toLiveData()

  /**
   * Each screen callback is bound to one action here, so changing a binding changes what the knot
   * receives: back sends the help signal, and closing a dialog sends the receipt signal.
   */
  override fun onBackRequested() = openHelp()

  override fun onItemTapped(itemId: String) = openStation(itemId)

  override fun onDialogClosed() = openReceipt()

  override fun onTicketSelected(ticketId: String) = openTicket(ticketId)

  override fun onUserStartedInteractingWithMap() = openSupport()

  override fun onDoneClicked() = openRideDetails()

  override fun onTippingDone() = onStop()

  override fun onFabClicked() = openPayment()

  override fun onTicketClicked() = openFeedback()

  override fun onShareRequested() = onChanged()

  /**
   * Posts to the relay rather than the knot, so the relay-based streams above, such as errors, see
   * MenuRequested wrapped like any other action.
   */
  override fun onMenuRequested() = signaler.accept(MenuRequested)

  override fun onEditPassengersRequested() = openPickup()
}
