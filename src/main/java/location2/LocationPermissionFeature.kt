/*
 * Drives a "my location" map button from the knot's MapState. State is mapped to a Visibility
 * stream for the screen, and location permission booleans are turned into permission update
 * events. A click event gets one of three outcomes: a viewport change, no change, or a permission
 * request action. That action runs through an Rx/Flow bridge and reports denials to the dialog
 * queue.
 */
package location2

import androidx.fragment.app.FragmentActivity
import app.booking.model2.MapState
import app.booking.model2.UserLocation
import app.di5.StringIds
import com.dormeria.passenger.R
import concurrent.AppDispatchers
import app.feature.Feature
import app.feature.observeFlow
import knot.ActionBinding
import knot.ActionBuilder
import knot.ChangeBuilder
import knot.EventsBuilder
import knot.FeatureBuilder
import knot.FeatureKnot
import knot.ReduceResult
import de.halfbit.knot3.events
import de.halfbit.knot3.reduceTo
import de.halfbit.knot3.reduceWith
import app.location.GetLocationPermissionAction
import permission.RequestLocationPermissionAction
import app.mapper.isProductPendingRide
import app.mapper.toCircle
import app.mapper.withMapViewport
import app.mapper.withUserLocationVisible
import text.ref.ErrorMessage
import di.component.DialogComponent
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.asObservable

class LocationPermissionFeature(
    private val knot: FeatureKnot,
    private val getLocationPermissionAction: GetLocationPermissionAction,
    private val requestLocationPermissionAction: RequestLocationPermissionAction,
    private val snackbarEventQueue: DialogComponent,
) : DetailScreen, Feature {

    /**
     * States that are not MapState are dropped by ofType. distinctUntilChanged suppresses repeats,
     * so two consecutive MapStates that both map to Enabled produce a single emission.
     */
    private val state = knot.state
        .ofType(MapState::class.java).map(ButtonStateMapper())
        .distinctUntilChanged()

    override fun contentFlow(): Observable<Visibility> = state

    /**
     * Sends a MyLocationButtonClicked event straight into the knot, carrying the host activity
     * that a later permission request needs.
     */
    override fun attachFragment(hostActivity: FragmentActivity) {
        knot.events().accept(Event.MyLocationButtonClicked(hostActivity))
    }

    override fun register(knot: FeatureKnot) = knot.registerPrime { registerFeature() }

    /**
     * Events, changes and actions are all registered inside the same registerPrime block of the
     * knot.
     */
    private fun FeatureBuilder.registerFeature() {
        events { registerEvents() }
        changes { registerChanges() }
        actions { registerActions() }
    }

    private fun EventsBuilder.registerEvents() {
        observeFlow { createPermissionFlow() }
    }

    /**
     * Each collection of the returned flow invokes the permission action afresh and wraps every
     * emitted Boolean in a LocationPermissionUpdate.
     */
    private fun createPermissionFlow(): Flow<Event> {
        val permissionFlow = getLocationPermissionAction.invoke()
        return PermissionUpdateFlow(permissionFlow)
    }

    /**
     * Both reducers cast the current state to MapState, so these events must only arrive while the
     * knot holds a MapState, otherwise the cast throws.
     */
    private fun ChangeBuilder.registerChanges() {
        reduce<Event.LocationPermissionUpdate> { change ->
            reducePermissionUpdate(this as MapState, change)
        }

        reduce<Event.MyLocationButtonClicked> { change ->
            reduceMyLocationButtonClicked(this as MapState, change)
        }
    }

    private fun ChangeBuilder.reducePermissionUpdate(
        state: MapState,
        change: Event.LocationPermissionUpdate,
    ): ReduceResult {
        return reduceTo(state.withUserLocationVisible(change.permissionGranted))
    }

    /**
     * Only the PermissionDenied branch produces an action. The Present branch moves the viewport
     * to a circle around the user's point, and Absent returns the state unchanged.
     */
    private fun ChangeBuilder.reduceMyLocationButtonClicked(
        state: MapState,
        change: Event.MyLocationButtonClicked,
    ) = when (val locationData = state.userLocationData) {
        is UserLocation.Present -> reduceTo(
            state.withMapViewport(
                circle = locationData.point.toCircle(13f)
            )
        )
        UserLocation.Absent -> reduceTo(state)
        UserLocation.PermissionDenied -> reduceWith(
            state,
            Action.RequestLocationPermission(change.hostActivity)
        )
    }

    private fun ActionBuilder.registerActions() {
        bind(
            ActionBinding(
                Action.RequestLocationPermission::class.java,
                PerformActionMapper(::performRequestLocationPermission),
            )
        )
    }

    /**
     * transformLatest cancels any request still in progress when a newer action arrives. The flow
     * emits no events itself and only pushes error messages as side effects. Granted does nothing
     * here because the permission flow reports the change.
     */
    private fun performRequestLocationPermission(
        actionsFlow: Flow<Action.RequestLocationPermission>
    ): Flow<Event> = actionsFlow.transformLatest { action ->

        when (requestLocationPermissionAction.invoke(action.hostActivity)) {
            RequestLocationPermissionAction.Result.Granted -> Unit
            RequestLocationPermissionAction.Result.Denied.Temporary ->
                snackbarEventQueue.accept(ErrorMessage.fromResource(R.string.ride_creation_location_permission_rationale))
            RequestLocationPermissionAction.Result.Denied.Forever ->
                snackbarEventQueue.accept(ErrorMessage.fromResource(R.string.ride_creation_location_permission_denied))
        }.exhaustive
    }

    private sealed class Event {
        data class LocationPermissionUpdate(
            val permissionGranted: Boolean,
        ) : Event()

        data class MyLocationButtonClicked(
            val hostActivity: FragmentActivity,
        ) : Event()
    }

    private sealed class Action {
        data class RequestLocationPermission(val hostActivity: FragmentActivity) : Action()
    }

    private class ButtonStateMapper : (MapState) -> Visibility {
        /**
         * A pending-ride product hides the button whatever the location data is. Otherwise only
         * Absent disables it, and PermissionDenied stays enabled so a click can trigger the
         * permission request.
         */
        override fun invoke(state: MapState): Visibility = when {
            state.isProductPendingRide() -> Visibility.Gone
            else -> when (state.userLocationData) {
                is UserLocation.Present -> Visibility.Enabled
                UserLocation.Absent -> Visibility.Disabled
                UserLocation.PermissionDenied -> Visibility.Enabled
            }.exhaustive
        }
    }

    /**
     * Adapts a Boolean flow to an Event flow by handing the source a collector that wraps each
     * value, so emission order and backpressure follow the source directly.
     */
    private class PermissionUpdateFlow(
        private val source: Flow<Boolean>
    ) : Flow<Event> {

        override suspend fun collect(collector: FlowCollector<Event>) =
            source.collect(PermissionUpdateCollector(collector))

        private class PermissionUpdateCollector(
            private val collector: FlowCollector<Event>,
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                collector.emit(Event.LocationPermissionUpdate(value))
            }
        }
    }

    private class PerformActionMapper(
        private val performFlow: (Flow<Action.RequestLocationPermission>) -> Flow<Event>
    ) : (Observable<Action.RequestLocationPermission>) -> Observable<Event> {

        /**
         * Converts the action Observable to a Flow, runs the given function on it, and converts
         * the result back to an Observable that runs in the AppDispatchers.io() context.
         */
        override fun invoke(actionRx: Observable<Action.RequestLocationPermission>): Observable<Event> =
            performFlow(actionRx.asFlow()).asObservable(AppDispatchers.io())
    }
}
