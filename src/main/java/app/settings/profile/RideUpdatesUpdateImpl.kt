/*
 * Sends a user update carrying only the version and the ride-updates flag, then maps a successful
 * reply into a value holding the server's new version and tracking state; failures pass through
 * unchanged.
 */
package app.settings.profile

import com.dormeria.lib.api.v1.models.ApiUpdateUserRequest
import api.user.UserUpdater
import app.connectivity.ActionOutcome
import result.Result2

class RideUpdatesUpdateImpl(
    private val userUpdater: UserUpdater
) : RideUpdatesUpdate {

    /**
     * The ride-updates flag is the sixth constructor argument, and every field other than the
     * version is null.
     */
    private fun buildRideUpdatesRequest(
        userVersion: Int,
        rideUpdatesEnabled: Boolean
    ): ApiUpdateUserRequest = ApiUpdateUserRequest(
        userVersion,
        null,
        null,
        null,
        null,
        rideUpdatesEnabled,
        null
    )

    /**
     * The success value records whether tracking is on, and a null tracking field in the response
     * counts as false.
     */
    override suspend operator fun invoke(
        userVersion: Int,
        rideUpdatesEnabled: Boolean,
    ): Result2<RideUpdatesUpdate.BootstrapFailure, ActionOutcome> =
        buildRideUpdatesRequest(userVersion, rideUpdatesEnabled)
            .let { request -> userUpdater.updateUser(request) }
            .let { apiResult ->
                when (apiResult) {
                    is Result2.ApiFailure -> apiResult
                    is Result2.ApiSuccess -> Result2.ApiSuccess(
                        RideUpdatesUpdate.BootstrapFailure(
                            userVersion = apiResult.value.version,
                            isTracked = apiResult.value.tracking == true
                        )
                    )
                }
            }
}
