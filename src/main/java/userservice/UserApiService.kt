/*
 * Wraps account API calls so that each successful response updates the local user profile store.
 * Every overridden call delegates to accountApi(), then passes the result through
 * additionalProcessing with a function that pulls the authenticated user out of the payload. Other
 * results are returned untouched and leave the store alone. Logout and getMe responses carry the
 * user inside a marketing response, while the other calls return the user directly.
 */
package userservice

import app.api.ApiService
import app.api.NetworkResult
import app.api4.UserServiceBase
import app.userprofile.UserProfileStore
import app.userprofile.toUserProfile
import com.dormeria.lib.api.v1.models.ApiAuthenticatedUserResponse
import com.dormeria.lib.api.v1.models.ApiMarketingResponse
import com.dormeria.lib.api.v1.models.ApiSignUpRequest
import com.dormeria.lib.api.v1.models.ApiUpdatePhoneNumberRequest
import com.dormeria.lib.api.v1.models.ApiUpdateUserRequest

class UserApiService(
    iokiService: ApiService,
    private val userProfileUpdater: UserProfileStore,
) : UserServiceBase(iokiService) {
    /**
     * Even logout refreshes the store with the user carried in its marketing response.
     */
    override suspend fun logout() = accountApi().logout().additionalProcessing {
        extractMarketingSettings(it)
    }

    override suspend fun getUserProfile() = accountApi().getUserProfile().additionalProcessing {
        extractUserProfile(it)
    }

    override suspend fun updateUser(request: ApiUpdateUserRequest) =
        accountApi().updateUser(request).additionalProcessing {
            extractUpdatedUser(it)
        }

    override suspend fun getMe() =
        accountApi().getMe().additionalProcessing {
            extractMarketingProfile(it)
        }

    override suspend fun signUp(request: ApiSignUpRequest) =
        accountApi().signUp(request).additionalProcessing {
            extractSignedUpUser(it)
        }

    override suspend fun updatePhoneNumber(request: ApiUpdatePhoneNumberRequest) =
        accountApi().updatePhoneNumber(request).additionalProcessing {
            extractUpdatedPhoneUser(it)
        }

    // On success, pushes the user contained in the response to the profile store
    private fun <T> NetworkResult<T>.additionalProcessing(
        extractUserProfile: (NetworkResult.Success<T>) -> ApiAuthenticatedUserResponse
    ): NetworkResult<T> {
        if (this is NetworkResult.Success) {
            val profile =
                extractUserProfile(this).toUserProfile()
            // The store is notified before the caller receives the result.
            userProfileUpdater.onUserProfileChanged(profile)
        }
        return this
    }

    /**
     * Logout shares the marketing-response shape with getMe, so it reuses the same extraction.
     */
    private fun extractMarketingSettings(it: NetworkResult.Success<*>): ApiAuthenticatedUserResponse {
        return extractMarketingProfile(it)
    }

    private fun extractMarketingProfile(it: NetworkResult.Success<*>): ApiAuthenticatedUserResponse {
        // Unchecked cast: a payload of another type throws ClassCastException, which
        // additionalProcessing does not catch.
        val success = it.data as ApiMarketingResponse
        return success.user
    }

    private fun extractUpdatedPhoneUser(it: NetworkResult.Success<*>): ApiAuthenticatedUserResponse {
        // Same direct cast as the other three user extractors; a mismatched payload throws.
        return it.data as ApiAuthenticatedUserResponse
    }

    private fun extractSignedUpUser(it: NetworkResult.Success<*>): ApiAuthenticatedUserResponse {
        return it.data as ApiAuthenticatedUserResponse
    }

    private fun extractUserProfile(it: NetworkResult.Success<*>): ApiAuthenticatedUserResponse {
        return it.data as ApiAuthenticatedUserResponse
    }

    private fun extractUpdatedUser(it: NetworkResult.Success<*>): ApiAuthenticatedUserResponse {
        return it.data as ApiAuthenticatedUserResponse
    }
}
