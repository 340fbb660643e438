package app.ride.status

import address.AddressFormatter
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
 * Exposes one ride's state and signals as a SessionHandle. Three listener interfaces are forwarded
 * to their delegates by delegation, and onboarding is forwarded explicitly.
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
   * A getter, so every access builds a new shared stream from the signal relay. Subscribers of
   * separate accesses do not share one upstream.
   */
  private val rideState
    get() = signaler
        .map { createWrapper(it) }
        .share()

  /**
   * Like rideState but over the knot's state. Each wrapper is stamped with the clock's time when
   * it is mapped.
   */
  private val rideEvents
    get() = knot.state
        .map { createWrapper(it) }
        .share()

  /**
   * Bundles a payload with the current time and all formatters, so the to* mappers receive them in
   * one object.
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
   * Request streams read the signal relay, while most display streams read the knot state.
   */
  override val feedbackRequests
    get() = signaler.observeFeedbackRequests()

  override val isRideActive
    get() = rideEvents
        .map { wrapper ->
          val loaded = wrapper.payload as? RideState.Loaded
          // Active only once loaded and not historical. Initial and any other state count as
          // inactive.
          loaded != null && loaded.mode != RideMode.Historical
        }
        .distinctUntilChanged()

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

  override val paymentState
    get() = knot.state.toPaymentState()

  override fun openPayment() = knot.signals.requestPayment()

  override fun closeDrawer() = drawerRepository.open()

  override val tipRequests
    get() = signaler.observeTipRequests()

  override val cancellationState
    get() = signaler.observeCancellation()

  override val shareState
    get() = knot.state.toShareState()

  override val rideProgress
    get() = rideEvents.toRideProgress()

  /**
   * Errors come from the signal relay, not from the knot state.
   */
  override val errors
    get() = rideState.errors

  override val carState
    get() = rideEvents.toCarState()

  override val pickupState
    get() = knot.state.toPickupState()

  override val dropoffState
    get() = knot.state.toDropoffState()

  override val ratingRequests
    get() = signaler.observeRatingRequests()

  override val stationSelections
    get() = rideState.observeStationSelections()

  override val mapMarkers
    get() = rideEvents
        .map { wrapper ->
          val solution = (wrapper.payload as? RideState.Loaded)?.offer?.solution
          // A missing solution, or a state that is not loaded, still emits an empty list, so old
          // markers are replaced.
          solution?.toMapMarkers(wrapper.addressFormatter) ?: emptyList()
        }
        .distinctUntilChanged()

  override val feedbackState
    get() = rideEvents.toFeedbackState()

  /**
   * Reads knot.state directly because route points need neither a formatter nor the time.
   */
  override val routePoints
    get() = knot.state
        .map { state ->
          (state as? RideState.Loaded)?.offer?.solution?.toRoutePoints() ?: emptyList()
        }
        .distinctUntilChanged()

  /**
   * A station tap and the show-all action are sent back into the knot as signals.
   */
  override val stations
    get() = rideEvents.toStationItems(
        { knot.signals.selectStation(it) },
        { knot.signals.showAllStations() },
    )

  /**
   * Onboarding is not part of the delegated interfaces, so it is forwarded by hand.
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
}
