/*
 * Declares the user-account calls as suspend functions, each ending in a NetworkResult that
 * carries either the data or the failure. Most take no arguments. Notification settings have three
 * list reads and one write that names a user ID.
 */
package app.api

import com.dormeria.lib.api.v1.models.ApiBootstrapResponse
import com.dormeria.lib.api.v1.models.ApiClientInfoResponse
import com.dormeria.lib.api.v1.models.ApiFirebaseDebugRecordRequest
import com.dormeria.lib.api.v1.models.ApiPaymentMethodResponse
import com.dormeria.lib.api.v1.models.ApiProviderNotificationSettingsResponse
import com.dormeria.lib.api.v1.models.ApiStationResponse
import com.dormeria.lib.api.v1.models.ApiStationsRequest
import com.dormeria.lib.api.v1.models.ApiUpdateUserNotificationSettingsRequest
import com.dormeria.lib.api.v1.models.ApiUserNotificationSettingsResponse
import com.dormeria.lib.api.v1.models.ApiVenueResponse

/**
 * User endpoints as Kotlin suspend functions.
 */
interface UserApi {
  suspend fun getCurrentUser(): NetworkResult<ApiBootstrapResponse>

  suspend fun updateUserLanguage(): NetworkResult<Unit>

  suspend fun getPaymentMethods(): NetworkResult<List<ApiPaymentMethodResponse>>

  suspend fun getVenues(): NetworkResult<List<ApiVenueResponse>>

  /**
   * This is the only read here that sends a request body, an ApiStationsRequest.
   */
  suspend fun getStations(request: ApiStationsRequest): NetworkResult<List<ApiStationResponse>>

  suspend fun getClientInfo(): NetworkResult<ApiClientInfoResponse>

  /**
   * The request body comes before the user ID in the parameter order.
   */
  suspend fun updateNotificationSettings(
      request: ApiUpdateUserNotificationSettingsRequest,
      userId: String,
  ): NetworkResult<ApiUserNotificationSettingsResponse>

  /**
   * Returns the provider-level type, the same one getDefaultNotificationSettings returns, while
   * getNotificationSettings returns the user's own settings type.
   */
  suspend fun getAvailableNotificationSettings(): NetworkResult<List<ApiProviderNotificationSettingsResponse>>

  suspend fun getNotificationSettings(): NetworkResult<List<ApiUserNotificationSettingsResponse>>

  /**
   * The ID comes first, then the request body.
   */
  suspend fun postFirebaseDebugRecord(
      debugId: String,
      body: ApiFirebaseDebugRecordRequest,
  ): NetworkResult<Unit>

  suspend fun getDefaultNotificationSettings(): NetworkResult<List<ApiProviderNotificationSettingsResponse>>
}
