package location

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.SettingsClient
import permission.RequestLocationPermissionAction
import permission.SuppressPermissionRationaleAction

/**
 * What the location permission screen's component (app.location.LocationComponent) takes from the app:
 * the permission request, the rationale's answered flag, and the location settings check.
 */
interface LocationDependencies {
    val trackerProvider: RequestLocationPermissionAction

    val clientProvider: SuppressPermissionRationaleAction

    val locationRequest: LocationRequest

    val settingsClient: SettingsClient
}
