/*
 * Requests a list of runtime permissions from a coroutine: ask registers a one-off launcher on the
 * activity's result registry and suspends until the system answers. It then sorts each permission
 * into accepted, denied or forever denied and wraps the three lists in a PermissionResult.
 */
package permission

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import java.util.UUID
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Asks the system for runtime permissions through the activity's result registry.
 */
class RuntimePermission(
    private val activity: FragmentActivity,
    private val permissions: List<String>,
) {

    suspend fun ask(): PermissionResult {
        // Held outside the coroutine block so the finally step can unregister it, whether the
        // request answered or the coroutine was cancelled.
        var launcher: ActivityResultLauncher<Array<String>>? = null
        val answers = try {
            suspendCancellableCoroutine<Map<String, Boolean>> { continuation ->
                launcher = activity.activityResultRegistry.register(
                    "runtimePermission-" + UUID.randomUUID(),
                    ActivityResultContracts.RequestMultiplePermissions(),
                ) { granted -> if (continuation.isActive) continuation.resume(granted) }
                launcher?.launch(permissions.toTypedArray())
            }
        } finally {
            launcher?.unregister()
        }
        // A permission missing from the answer map counts as refused, the same as one answered
        // false.
        val accepted = permissions.filter { answers[it] == true }
        // Right after a refusal the system offers a rationale, unless the user chose not to be asked again.
        val (denied, foreverDenied) = (permissions - accepted.toSet())
            .partition { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        return PermissionResult(this, accepted, foreverDenied, denied)
    }
}
