/*
 * Checks whether coarse location permission is currently granted and writes the answer into a
 * shared boolean state flow, so collectors see the result of the latest call.
 */
package location.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableStateFlow

internal class CoarsePermissionChecker(
    private val context: Context,
    private val flow: MutableStateFlow<Boolean>
) : MapState {

    override operator fun invoke() {
        val isPermissionGranted = (ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED)
        flow.value = isPermissionGranted
    }
}
