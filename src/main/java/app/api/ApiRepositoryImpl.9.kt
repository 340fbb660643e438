package app.api

import api.client.ItemProvider
import app.di2.ConfigStore
import com.dormeria.lib.api.v1.models.ApiBody
import com.dormeria.lib.api.v1.models.ApiCalculateNewFareRequest
import com.dormeria.lib.api.v1.models.ApiFareResponse
import com.dormeria.lib.api.v1.models.ApiMarketingResponse
import com.dormeria.lib.api.v1.models.ApiPaymentMethodResponse
import com.dormeria.lib.api.v1.models.ApiPaypalClientTokenResponse
import com.dormeria.lib.api.v1.models.ApiUpdateUserNotificationSettingsRequest
import com.dormeria.lib.api.v1.models.ApiUserNotificationSettingsResponse

/**
 * Every call runs inside runNetwork and maps its response through toNetworkResult with the same
 * errorMapper and ignoredErrors, so errors are reported one way across all endpoints.
 */
internal class ApiRepositoryImpl(
    private val api: PassengerApi,
    private val errorMapper: ItemProvider,
    private val sessionStore: ConfigStore,
    private val ignoredErrors: Set<Class<out Throwable>>,
) : ApiService {

    /**
     * The auth header is built from the runNetwork receiver, not from a stored token, so each
     * request uses whatever that scope supplies at call time.
     */
    override suspend fun updateNotificationSettings(request: ApiUpdateUserNotificationSettingsRequest, userId: String): NetworkResult<ApiUserNotificationSettingsResponse> = runNetwork {
        api.updateNotificationSettings(
            authHeader = authHeaderOf(this),
            userId = userId,
            request = ApiBody(request),
        ).toNetworkResult(errorMapper, ignoredErrors)
    }

    override suspend fun approveMarketing(): NetworkResult<ApiMarketingResponse> = runNetwork {
        api.approveMarketing(
            authHeader = authHeaderOf(this),
        ).toNetworkResult(errorMapper, ignoredErrors)
    }

    override suspend fun getPaypalToken(): NetworkResult<ApiPaypalClientTokenResponse> = runNetwork {
        api.getPaypalToken(authHeaderOf(this)).toNetworkResult(errorMapper, ignoredErrors)
    }

    override suspend fun getPaymentMethods(): NetworkResult<List<ApiPaymentMethodResponse>> = runNetwork {
        api.getPaymentMethods(authHeader = authHeaderOf(this)).toNetworkResult(errorMapper, ignoredErrors)
    }

    /**
     * Despite the name, this only calls previewRideFare: it returns the fare for the ride with the
     * given waypoints and does not itself change the ride.
     */
    override suspend fun addRideStops(rideUuid: String, waypoints: List<ApiCalculateNewFareWaypointRequest>): NetworkResult<ApiFareResponse> {
        return runNetwork {
            api.previewRideFare(
                rideUuid = rideUuid,
                authorization = authHeaderOf(this),
                request = ApiBody(ApiCalculateNewFareRequest(waypoints = waypoints))
            ).toNetworkResult(errorMapper, ignoredErrors)
        }
    }

}
