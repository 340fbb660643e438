package location

import android.content.Context
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import location.permission.CoarsePermissionChecker
import location.permission.FlagWriter
import location.permission.FlowSupplier
import location.permission.GetLocationPermissionAction
import location.permission.SharedPreferencesFlagReader
import location.permission.ShouldSuppressLocationPermissionRationaleAction
import location.permission.MapState
import location.permission.PermissionFlowFactory
import location.permission.PermissionRequester
import permission.RequestLocationPermissionAction
import permission.SuppressPermissionRationaleAction

/**
 * The location slice of the app component. MainActivity calls [locationProvider] on every resume,
 * so a permission granted or revoked in the system settings reaches the app.
 */
interface LocationComponent : LocationDependencies {
    val locationProvider: MapState

    val locationPermissionAction: GetLocationPermissionAction

    /** The device's position (read by the ride status screen's component, app.ride.status.ScreenComponent). */
    val locationTracker: LocationTracker

    /** Start-up's detector (app.di6.AppComponent) reads both permission actions under these names. */
    val permissionAction: GetLocationPermissionAction get() = locationPermissionAction
    val permissionProvider: ShouldSuppressLocationPermissionRationaleAction

    companion object {
        /** Must be assigned before first read (app.startup.AppModules does). */
        lateinit var instance: LocationComponent

        /** Set once the user declines the location rationale; start-up reads it (app.di3.AppComponent). */
        const val RATIONALE_SUPPRESSED_KEY = "location_permission_rationale_suppressed"
    }
}

/** One permission state shared by the checker that updates it and the action that reads it. */
class DefaultLocationComponent(context: Context) : LocationComponent {
    private val permissionFlow = PermissionFlowFactory().createPermissionFlow()

    override val locationProvider: MapState = CoarsePermissionChecker(context.applicationContext, permissionFlow)

    override val locationPermissionAction: GetLocationPermissionAction =
        FlowSupplier(PermissionFlowFactory().toFlow(permissionFlow))

    override val locationTracker: LocationTracker = DeviceLocationTracker(context)

    /** Asking sets the same permission state the checker keeps. */
    override val trackerProvider: RequestLocationPermissionAction = PermissionRequester(permissionFlow)

    /** The flag start-up reads (app.di3.AppComponent's rationale reader) in the app's common preferences. */
    override val clientProvider: SuppressPermissionRationaleAction = SuppressPermissionRationaleAction(
        FlagWriter(
            context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE),
            LocationComponent.RATIONALE_SUPPRESSED_KEY,
        )::invoke
    )

    /** Whether the user declined the rationale: the flag [clientProvider] writes. */
    override val permissionProvider = ShouldSuppressLocationPermissionRationaleAction(
        SharedPreferencesFlagReader(
            kotlinx.coroutines.Dispatchers.IO,
            context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE),
            LocationComponent.RATIONALE_SUPPRESSED_KEY,
        )::invoke
    )

    override val locationRequest: LocationRequest =
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, LOCATION_INTERVAL_MS).build()

    override val settingsClient: SettingsClient by lazy { LocationServices.getSettingsClient(context.applicationContext) }

    private companion object {
        const val LOCATION_INTERVAL_MS = 5_000L
    }
}
