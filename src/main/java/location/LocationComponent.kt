package location

import android.content.Context
import location.permission.CoarsePermissionChecker
import location.permission.FlowSupplier
import location.permission.GetLocationPermissionAction
import location.permission.MapState
import location.permission.PermissionFlowFactory

/**
 * The location slice of the app component. MainActivity calls [locationProvider] on every resume,
 * so a permission granted or revoked in the system settings reaches the app.
 */
interface LocationComponent {
    val locationProvider: MapState

    val locationPermissionAction: GetLocationPermissionAction

    /** The device's position (read by the ride status screen's component, app.ride.status.ScreenComponent). */
    val locationTracker: LocationTracker

    companion object {
        /** Must be assigned before first read (app.startup.AppModules does). */
        lateinit var instance: LocationComponent
    }
}

/** One permission state shared by the checker that updates it and the action that reads it. */
class DefaultLocationComponent(context: Context) : LocationComponent {
    private val permissionFlow = PermissionFlowFactory().createPermissionFlow()

    override val locationProvider: MapState = CoarsePermissionChecker(context.applicationContext, permissionFlow)

    override val locationPermissionAction: GetLocationPermissionAction =
        FlowSupplier(PermissionFlowFactory().toFlow(permissionFlow))

    override val locationTracker: LocationTracker = DeviceLocationTracker(context)
}
