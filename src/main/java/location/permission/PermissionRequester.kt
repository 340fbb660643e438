/*
 * Asks for coarse and fine location permissions from an activity and maps the outcome to a result.
 * It then stores whether permission was granted in the shared permission state flow that other
 * classes observe.
 */
package location.permission

import android.Manifest
import androidx.fragment.app.FragmentActivity
import app.permissions.PermissionRequestException
import app.permissions.coroutines.askPermission
import kotlinx.coroutines.flow.MutableStateFlow
import permission.RequestLocationPermissionAction as GetDefaultProviderNotificationsAction
import permission.RequestLocationPermissionAction.Result as PermissionResult

internal class PermissionRequester(
    private val flow: MutableStateFlow<Boolean>
) : GetDefaultProviderNotificationsAction {

    private suspend fun FragmentActivity.requestPermissions() = try {
        askPermission(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        // askPermission returned without throwing, so all requested permissions count as granted.
        PermissionResult.Granted
    } catch (e: PermissionRequestException) {
        e.resultFor()
    }

    // Only the coarse location permission decides the result.
    private fun PermissionRequestException.resultFor() = when (Manifest.permission.ACCESS_COARSE_LOCATION) {
        in foreverDenied -> PermissionResult.Denied.Forever
        in denied -> PermissionResult.Denied.Temporary
        else -> PermissionResult.Granted
    }

    /**
     * The flow is updated after every request, so a denial also resets it to false.
     */
    override suspend fun FragmentActivity.requestLocationPermission() = requestPermissions().also {
        flow.value = it == PermissionResult.Granted
    }
}
