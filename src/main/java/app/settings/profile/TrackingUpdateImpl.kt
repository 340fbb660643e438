/*
 * Sends a user update that sets only the email's receipt flag, then maps the server's reply into
 * the new version and receipt value, forwarding failures as they are.
 */
package app.settings.profile

import com.dormeria.lib.api.v1.models.ApiEmail
import com.dormeria.lib.api.v1.models.ApiUpdateUserRequest
import api.user.UserUpdater
import app.connectivity.ActionOutcome
import result.Result2

class TrackingUpdateImpl(
    private val userUpdater: UserUpdater
) : ReceiptService {

    /**
     * ApiEmail gets the address and the receipt flag in its third position, leaving the newsletter
     * flag null.
     */
    private fun buildTrackingRequest(
        userVersion: Int,
        email: String,
        receipt: Boolean
    ): ApiUpdateUserRequest = ApiUpdateUserRequest(
        userVersion,
        null,
        null,
        ApiEmail(email, null, receipt, null),
        null,
        null,
        null
    )

    /**
     * The receipt value is passed on exactly as the response gives it, with no default applied,
     * unlike the tracking result in the ride-updates update.
     */
    override suspend operator fun invoke(
        userVersion: Int,
        email: String,
        receipt: Boolean,
    ): Result2<ResponseMapper, ActionOutcome> = buildTrackingRequest(userVersion, email, receipt)
        .let { request -> userUpdater.updateUser(request) }
        .let { apiResult ->
            when (apiResult) {
                is Result2.ApiFailure -> apiResult
                is Result2.ApiSuccess ->Result2.ApiSuccess(
                    ResponseMapper(
                        userVersion = apiResult.value.version,
                        isReceipt = apiResult.value.receipt
                    )
                )
            }
        }
}
