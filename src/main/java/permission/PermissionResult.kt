package permission

/**
 * The answer to one runtime permission request: each asked permission is accepted, denied, or denied
 * for ever (the user chose not to be asked again). app.permissions.PermissionRequestException wraps it.
 */
class PermissionResult(
    val runtimePermission: RuntimePermission,
    val accepted: List<String>,
    val foreverDenied: List<String>,
    val denied: List<String>,
) {
    val isAccepted: Boolean get() = denied.isEmpty() && foreverDenied.isEmpty()
}
