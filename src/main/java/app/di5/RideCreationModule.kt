/*
 * Supplies the ride creation screen's dependencies, several of them taken from the start data the
 * module is built with. Three providers each return a new dialog component from the same factory,
 * and another returns a new, empty disposable container. The location-permission flow builds a
 * composite knot that logs under its flow name. Its initial state is a starting map centred on a
 * default location, carrying the start data's origin, destination, booking time, ride id and
 * solution id. Two providers wrap shared preferences in persisted boolean flags that start out
 * false.
 */
package app.di5

import android.content.SharedPreferences

import mapmodel.MapMovement
import app.booking.model2.MapState
import app.booking.model2.UserLocation
import app.feature.attachFlowLogging
import app.map.viewport.MapCameraTarget
import di.component.DialogComponent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import app.prefs.PersistedValues
import permission.GetLocationPermissionAction
import knot.FeatureKnot
import de.halfbit.knot3.compositeKnot

class RideCreationModule(private val startData: StartData) {

    fun provideFeatureFlags(): DialogComponent = DialogComponent.factory.create()

    fun provideDeepLinkHandler(): CompositeDisposable = CompositeDisposable()

    /**
     * Each call builds a new knot, and the permission is read when the state block runs rather
     * than when the module is created.
     */
    fun providesLocationPermissionFlow(getLocationPermissionAction: GetLocationPermissionAction): FeatureKnot =
        compositeKnot {
            attachFlowLogging("RideCreation")
            state {
                // Without location permission the map starts in the permission-denied state
                val hasPermission = getLocationPermissionAction().value
                set(
                    MapState.Starting(
                        MapCameraTarget.CenterOnPoint(defaultLocation(), 0f),
                        MapMovement.IDLE,
                        if (hasPermission) UserLocation.Absent else UserLocation.PermissionDenied,
                        startData.origin, startData.destination, startData.bookingTime, startData.rideId, startData.solutionId
                    )
                )
            }
        }

    fun provideAnalytics(): DialogComponent = DialogComponent.factory.create()

    /**
     * The flag is kept under its own key, so it is tracked apart from the ticket reminder flag and
     * reads false until something stores true.
     */
    fun providePamReminderPreference(sharedPreferences: SharedPreferences) =
        PersistedValues.create(sharedPreferences, "hasDisplayedPamReminder", false)

    fun provideProductId(): String? = startData.productId

    fun provideRemoteConfig(): DialogComponent = DialogComponent.factory.create()

    fun provideTicketReminderPreference(sharedPreferences: SharedPreferences) =
        PersistedValues.create(
            sharedPreferences,
            "hasDisplayedTicketReminder",
            false
        )
}
