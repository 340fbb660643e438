package app.permissions.coroutines

import androidx.fragment.app.FragmentActivity
import app.permissions.PermissionRequestException
import permission.RuntimePermission

/**
 * Asks for the given runtime permissions and returns once all are accepted; throws
 * [PermissionRequestException] with the answer otherwise.
 */
suspend fun FragmentActivity.askPermission(vararg permissions: String) {
    val result = RuntimePermission(this, permissions.toList()).ask()
    if (!result.isAccepted) throw PermissionRequestException(result)
}
