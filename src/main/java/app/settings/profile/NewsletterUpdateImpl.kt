/*
 * Sends a user update that changes only the email's newsletter flag, then maps the server's reply
 * into the new user version and newsletter value, passing failures through unchanged.
 */
package app.settings.profile

import com.dormeria.lib.api.v1.models.ApiEmail
import com.dormeria.lib.api.v1.models.ApiUpdateUserRequest
import api.user.UserUpdater
import app.connectivity.ActionOutcome
import result.Result2

class NewsletterUpdateImpl(
    private val userUpdater: UserUpdater
) : NewsletterUpdate {

    /**
     * Every field except the version and the email block is null, and inside ApiEmail only the
     * address and the newsletter flag are set.
     */
    private fun buildNewsletterRequest(
        userVersion: Int,
        email: String,
        newsletter: Boolean
    ): ApiUpdateUserRequest = ApiUpdateUserRequest(
        userVersion,
        null,
        null,
        ApiEmail(email, newsletter, null, null),
        null,
        null,
        null
    )

    /**
     * The result carries the version read from the response, not the one passed in.
     */
    override suspend operator fun invoke(
        userVersion: Int,
        email: String,
        newsletter: Boolean,
    ): Result2<NewsletterUpdate.Result, ActionOutcome> = buildNewsletterRequest(userVersion, email, newsletter)
        .let { request -> userUpdater.updateUser(request) }
        .let { apiResult ->
            when (apiResult) {
                is Result2.ApiFailure -> apiResult
                is Result2.ApiSuccess -> Result2.ApiSuccess(
                    NewsletterUpdate.Result(
                        userVersion = apiResult.value.version,
                        newsletter = apiResult.value.newsletter
                    )
                )
            }
        }
}
