/*
 * Declares the account endpoints as suspend functions. Each one returns a NetworkResult, so
 * callers handle success and each kind of failure in one place, for example with foldResult. Calls
 * with no response body return NetworkResult<Unit>, where a success only means the call went
 * through. ApiService joins this interface with the other API groups into one client type.
 */
package app.api

import com.dormeria.lib.api.v1.models.ApiAuthenticatedUserResponse
import com.dormeria.lib.api.v1.models.ApiCaptchaRequest
import com.dormeria.lib.api.v1.models.ApiClientChallengeRequest
import com.dormeria.lib.api.v1.models.ApiDeviceRequest
import com.dormeria.lib.api.v1.models.ApiDeviceResponse
import com.dormeria.lib.api.v1.models.ApiFirebaseTokenResponse
import com.dormeria.lib.api.v1.models.ApiMarketingResponse
import com.dormeria.lib.api.v1.models.ApiPhoneVerificationRequest
import com.dormeria.lib.api.v1.models.ApiPhoneVerificationResponse
import com.dormeria.lib.api.v1.models.ApiRequestTokenRequest
import com.dormeria.lib.api.v1.models.ApiRequestTokenResponse
import com.dormeria.lib.api.v1.models.ApiSelvaTecAccountRequest
import com.dormeria.lib.api.v1.models.ApiSelvaTecUrlResponse
import com.dormeria.lib.api.v1.models.ApiSignUpRequest
import com.dormeria.lib.api.v1.models.ApiUpdatePhoneNumberRequest
import com.dormeria.lib.api.v1.models.ApiUpdateUserRequest
import com.dormeria.lib.api.v1.models.ApiUserFlagsRequest

/**
 * Account endpoints as suspend functions.
 */
interface AccountApi {
  suspend fun registerDevice(request: ApiDeviceRequest): NetworkResult<ApiDeviceResponse>

  /**
   * The ID comes before the captcha request body.
   */
  suspend fun verifyCaptcha(id: String, request: ApiCaptchaRequest): NetworkResult<Unit>

  /**
   * logout returns the same ApiMarketingResponse type as getMe, so one mapping can read both.
   */
  suspend fun logout(): NetworkResult<ApiMarketingResponse>

  suspend fun getFirebaseToken(): NetworkResult<ApiFirebaseTokenResponse>

  /**
   * getUserProfile, updateUser, updateUserFlags, signUp and updatePhoneNumber all return
   * ApiAuthenticatedUserResponse. Any of their results can therefore go through the same handling
   * of the user.
   */
  suspend fun getUserProfile(): NetworkResult<ApiAuthenticatedUserResponse>

  suspend fun updateUser(request: ApiUpdateUserRequest): NetworkResult<ApiAuthenticatedUserResponse>

  /**
   * The result is Unit, so a success carries no data about the deletion.
   */
  suspend fun requestAccountDeletion(): NetworkResult<Unit>

  suspend fun getMe(): NetworkResult<ApiMarketingResponse>

  /**
   * The parameter is named body, unlike the request parameters of the calls around it. Named
   * arguments at call sites must use that name.
   */
  suspend fun updateUserFlags(body: ApiUserFlagsRequest): NetworkResult<ApiAuthenticatedUserResponse>

  suspend fun signUp(request: ApiSignUpRequest): NetworkResult<ApiAuthenticatedUserResponse>

  /**
   * The ID comes before the challenge request body.
   */
  suspend fun requestClientChallenge(id: String, body: ApiClientChallengeRequest): NetworkResult<Unit>

  suspend fun verifyPhone(request: ApiPhoneVerificationRequest): NetworkResult<ApiPhoneVerificationResponse>

  /**
   * Returns the same ApiSelvaTecUrlResponse type as getSelvaTecUrl, so both results give an
   * address in the same form.
   */
  suspend fun createSelvaTecCustomer(request: ApiSelvaTecAccountRequest): NetworkResult<ApiSelvaTecUrlResponse>

  /** The address of the SelvaTec form that adds a payment method of the request's type. */
  suspend fun getSelvaTecUrl(request: com.dormeria.lib.api.v1.models.ApiCreateSelvaTecPaymentMethodRequest): NetworkResult<ApiSelvaTecUrlResponse>

  suspend fun updatePhoneNumber(request: ApiUpdatePhoneNumberRequest): NetworkResult<ApiAuthenticatedUserResponse>

  suspend fun requestToken(request: ApiRequestTokenRequest): NetworkResult<ApiRequestTokenResponse>
}
