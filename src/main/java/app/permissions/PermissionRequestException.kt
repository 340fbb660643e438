/*
 * Exception carrying a permission request outcome, copying its lists at construction and exposing
 * only the denied and forever-denied permissions.
 */
package app.permissions

import permission.PermissionResult
import permission.RuntimePermission

class PermissionRequestException(
    private val permissionResult: PermissionResult
) : Exception() {

    private val accepted: List<String> = permissionResult.accepted
    val foreverDenied: List<String> = permissionResult.foreverDenied
    val denied: List<String> = permissionResult.denied
    private val runtimePermission: RuntimePermission = permissionResult.runtimePermission
}
