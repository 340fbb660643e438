package permission

/**
 * Records that the location rationale was answered, so start-up does not show it again
 * (location.permission.FlagWriter under the key that ShouldSuppressLocationPermissionRationaleAction reads).
 */
fun interface SuppressPermissionRationaleAction {
    suspend fun execute()
}
