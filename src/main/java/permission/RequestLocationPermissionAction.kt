package permission

import androidx.fragment.app.FragmentActivity

/**
 * Asks the user for the location permission from the given activity (location.permission.PermissionRequester).
 */
interface RequestLocationPermissionAction {
    suspend fun FragmentActivity.requestLocationPermission(): Result

    suspend fun execute(activity: FragmentActivity): Result = activity.requestLocationPermission()

    /** Same as [execute]. */
    suspend operator fun invoke(activity: FragmentActivity): Result = execute(activity)

    sealed interface Result {
        data object Granted : Result

        /** Temporary: the system may ask again; Forever: the user chose not to be asked again. */
        sealed interface Denied : Result {
            data object Temporary : Denied

            data object Forever : Denied
        }
    }
}
