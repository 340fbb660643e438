package location.permission

/** Checks the location permission again and publishes the answer (see CoarsePermissionChecker). */
interface MapState {
    operator fun invoke()
}
