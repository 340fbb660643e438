package app.user

import api.user.UserUpdater
import app.connectivity.ActionOutcome
import com.dormeria.lib.api.v1.models.ApiUpdateUserRequest
import profileupdate.MarketingUpdate
import result.Result2
import result.mapSuccess

/**
 * Sends the changed fields through [UserUpdater], which puts the profile's current version into
 * the request; fields not given go as null, which the backend leaves as they are.
 */
class ProfileEditor(private val userUpdater: UserUpdater) : EditUserProfileAction {

    @Suppress("DEPRECATION")
    override suspend fun invoke(
        firstName: String?,
        lastName: String?,
        emailAddress: String?,
        update: MarketingUpdate?,
    ): Result2<Unit, ActionOutcome> =
        userUpdater.updateUser(
            ApiUpdateUserRequest(
                version = 0,
                firstName = firstName,
                lastName = lastName,
                email = emailAddress.toApiEmail(),
                termsAccepted = null,
                tracking = null,
                additionalData = update?.toApiAdditionalData(),
            ),
        ).mapSuccess { }
}
