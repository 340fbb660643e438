package location.permission

/** True once the user has declined the location rationale, so start-up does not show it again. */
fun interface ShouldSuppressLocationPermissionRationaleAction {
    suspend fun execute(): Boolean
}
