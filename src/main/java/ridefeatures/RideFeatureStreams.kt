package ridefeatures

import app.booking.RatingArgs
import app.booking.Tickets
import app.ride.passengers.RouteOptionsMapper.mapRoutes
import app.ride.display.NavigationEvent
import app.ride.display.RideState
import app.ride.passengers.FollowPassengerFeature
import app.ride.passengers.PassengerAction
import app.ride.passengers.PinStateMapper.distinctNotInRide
import app.ride.passengers.PinStateMapper.mapMarkerIcon
import app.ride.passengers.ShuttleClickFeature
import app.ride.passengers.ShuttleRequest
import app.ride.passengers.clearSelection
import app.ride.passengers.closeRide
import app.ride.passengers.displayStream
import app.ride.passengers.distinctCameraTarget
import app.ride.passengers.distinctCountOrZero
import app.ride.passengers.distinctFollowStatus
import app.ride.passengers.distinctHasTimes
import app.ride.passengers.distinctMarkers
import app.ride.passengers.distinctNonEmpty
import app.ride.passengers.distinctRideStateChanges
import app.ride.passengers.distinctTimePairs
import app.ride.passengers.distinctTrackedPositions
import app.ride.passengers.emitRideReset
import app.ride.passengers.filterPassengerChanges
import app.ride.passengers.footerStates
import app.ride.passengers.ignoreRideActionEvents
import app.ride.passengers.ignoreSnapshots
import app.ride.passengers.locationStream
import app.ride.passengers.mapItems
import app.ride.passengers.mapRequestEvents
import app.ride.passengers.navigateToStation
import app.ride.passengers.rideEffects
import app.ride.passengers.sceneUpdates
import app.ride.passengers.selectSolutionSignal
import app.ride.passengers.selectTicket as selectPassengerTicket
import app.ride.passengers.stationDetailsStream
import app.ride.status.RideStateWrapper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

/*
 * The ride status session's streams and signals (RideActions reads them under these names), made
 * by the mappers and signals of app.ride.passengers: the ride's signal relay gives the one-off
 * requests, the knot's state the map and footer, the wrapped state the banner and the itinerary,
 * and the knot's change consumer takes the user's actions.
 */

private typealias Wrapped = Observable<RideStateWrapper<Any>>

@Suppress("UNCHECKED_CAST")
private fun Observable<Any>.rideStates(): Observable<RideState> = this as Observable<RideState>

/** A booked ride's passengers and constraints, when the user asks to edit them. */
fun Observable<Any>.observeFeedbackRequests(): Observable<NavigationEvent.NavigateToEditPassengers> =
    ofType(NavigationEvent::class.java).filterPassengerChanges()

/** The ride whose vehicle was tapped, for its details. */
fun Observable<Any>.observeHelpRequests(): Observable<String> = ofType(ShuttleRequest::class.java).map { it.rideId }

/** The scene is complete: the screen reloads. */
fun Observable<Any>.observeShareRequests(): Observable<Unit> = ignoreRideActionEvents()

/** The ride reached its drop-off side: the screen reloads. */
fun Observable<Any>.observeTipRequests(): Observable<Unit> = ignoreSnapshots()

/** The screen closes. */
fun Observable<Any>.observeCancellation(): Observable<Unit> = mapRequestEvents()

fun Observable<Any>.observeRatingRequests(): Observable<RatingArgs> =
    ofType(NavigationEvent.NavigateToRating::class.java).map { it.ratingArgs }

/** The menu of a ride of a series: the dialog that points to the series. */
fun Observable<Any>.observeAllStationsRequests(): Observable<Unit> = ofType(MenuRequested::class.java).map {}

/** The ride's tickets, when the user asks for them. */
fun Observable<Any>.observeReceiptRequests(): Observable<Tickets> = ofType(NavigationEvent::class.java).locationStream()

/** The menu was tapped. */
object MenuRequested : NavigationEvent

/** The messages the ride's features send to the screen. */
val Wrapped.errors get() = rideEffects()

fun Wrapped.observeStationSelections() = stationDetailsStream()

fun Wrapped.toRideHeader() = mapItems()

fun Wrapped.toRideDetails() = distinctTrackedPositions()

fun Wrapped.toRideTimes() = distinctTimePairs()

fun Wrapped.toRideProgress() = distinctHasTimes()

fun Wrapped.toCarState() = distinctCountOrZero()

fun Wrapped.toFeedbackState() = distinctNonEmpty()

fun Wrapped.toRideFares() = distinctRideStateChanges()

/**
 * The hops of the ride's booked solution (the itinerary); a stop's station opens with [onStationClicked], the
 * vehicle of the ride's hop with [onShuttleClicked].
 */
@Suppress("UNCHECKED_CAST")
fun Wrapped.toStationItems(onStationClicked: (String) -> Unit, onShuttleClicked: () -> Unit) =
    (this as Observable<RideStateWrapper<RideState>>).mapRoutes(onStationClicked, onShuttleClicked)

/** Once, when the ride needs a ticket that its passengers lack. */
fun Observable<Any>.toPaymentState(): Observable<Unit> = rideStates().displayStream().andThen(Observable.just(Unit))

fun Observable<Any>.toShareState() = rideStates().distinctFollowStatus()

fun Observable<Any>.toPickupState() = rideStates().distinctMarkers()

fun Observable<Any>.toDropoffState() = rideStates().distinctCameraTarget()

fun Observable<Any>.toRatingState() = sceneUpdates()

fun Observable<Any>.toPooledRideState() = rideStates().mapMarkerIcon()

fun Observable<Any>.toSupportTickets() = rideStates().distinctNotInRide()

fun Observable<Any>.toRideSummary() = rideStates().footerStates()

/** Back: the ride closes, or moves on to its rating. */
fun Consumer<Any>.requestHelp() = closeRide()

fun Consumer<Any>.selectTicket(ticketId: String) = selectPassengerTicket(ticketId)

/** Done: the ride's navigation is worked out again. */
fun Consumer<Any>.requestRideDetails() = emitRideReset()

fun Consumer<Any>.selectStation(stationId: String) = navigateToStation(stationId)

/** The user moved the map: the camera stops following the ride. */
fun Consumer<Any>.requestSupport() = accept(FollowPassengerFeature.FollowAction.UnfollowMe)

/** The ticket dialog was closed. */
fun Consumer<Any>.requestReceipt() = clearSelection()

/** The location button: the camera follows the ride again. */
fun Consumer<Any>.requestPayment() = accept(FollowPassengerFeature.FollowAction.FollowMe)

/** The ride's ticket. */
fun Consumer<Any>.requestFeedback() = selectSolutionSignal()

/** The vehicle of the itinerary was tapped. */
fun Consumer<Any>.showAllStations() = accept(ShuttleClickFeature.ShuttleEvent.ShuttleClicked)

/** The passengers of the booked ride are to be edited. */
fun Consumer<Any>.requestPickup() = accept(PassengerAction.EditPassengers)
