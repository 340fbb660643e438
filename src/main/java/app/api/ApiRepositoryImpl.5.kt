package app.api

import api.client.ItemProvider
import com.dormeria.lib.api.v1.models.ApiBody
import com.dormeria.lib.api.v1.models.ApiCancellationRequest
import com.dormeria.lib.api.v1.models.ApiFirebaseTokenResponse
import com.dormeria.lib.api.v1.models.ApiMarketingResponse
import com.dormeria.lib.api.v1.models.ApiRideResponse
import com.dormeria.lib.api.v1.models.ApiStationResponse
import com.dormeria.lib.api.v1.models.ApiStationsRequest
import com.dormeria.lib.api.v1.models.ApiTicketingVoucherResponse
import app.di2.ConfigStore
import logging.Logger
import okhttp3.ResponseBody
import retrofit2.Response
import java.util.concurrent.CancellationException

/**
 * Implements ApiService on top of PassengerApi. Each call returns a NetworkResult instead of
 * throwing: Success with the parsed body and optional meta, or a Failure for HTTP errors,
 * connectivity problems or bodies that cannot be converted.
 */
internal class ApiRepositoryImpl(
    baseUrl: String,
    client: HttpClient,
    errorMapper: ItemProvider<ApiError?, HttpStatusCode?>,
    sessionStore: ConfigStore,
    private val ignoredErrors: Set<ApiError?>,
) : ApiService {
/**
 * One PassengerApi is built per repository from the given client and baseUrl. All calls share it.
 */
private val api: PassengerApi = PassengerApi(client, baseUrl)
    /**
     * Assigned in the init block at the bottom of the class, not at the declaration.
     */
    private val errorMapper: ItemProvider<ApiError?, HttpStatusCode?>
    private val sessionStore: ConfigStore

    override suspend fun cancelRide(
        rideId: String,
        request: ApiCancellationRequest,
    ): NetworkResult<ApiRideResponse> {
        try {
            val response: Response<*> = api.cancelRide(
                authHeaderOf(this),
                rideId,
                ApiBody(data = request)
            )

            // isSuccessful covers HTTP codes 200 to 299. Anything else, including redirects that
            // were not followed, goes to toFailure.
            if (response.isSuccessful) {
                Logger.d {
                    "Successful: " + response.raw().request.url
                }
                val body: Any? = response.body()
                // Meta is only available when the converter produced an ApiBody envelope. A bare
                // model or list yields null meta even on success.
                val meta: ApiBody.Meta? = if (body is ApiBody<*>) body.meta else null
                // The body is tried in this order: no body, the target type itself, an ApiBody
                // envelope whose data is unwrapped, then a raw ResponseBody. A null body,
                // including an empty 2xx response, falls through to the throw below.
                val result: ApiRideResponse? = when (body) {
                    null -> null
                    is ApiRideResponse -> body
                    is ApiBody<*> -> (body.data as? ApiRideResponse)
                        ?: if (ApiRideResponse::class.java == String::class.java) body.data.toString() as ApiRideResponse else null
                    is ResponseBody -> when {
                        // These branches only run for a raw ResponseBody. string() and bytes()
                        // read and close the stream, so the body can be read only once.
                        ApiRideResponse::class.java == String::class.java -> body.string() as ApiRideResponse
                        ApiRideResponse::class.java == ByteArray::class.java -> body.bytes() as ApiRideResponse
                        else -> null
                    }
                    else -> null
                }
                // A body that matched none of the branches throws here, inside the try. The catch
                // below turns it into a failure result: ConnectivityFailure if isConnectivityError
                // matches it, otherwise GenericFailure.
                return NetworkResult.Success(
                    result
                        ?: throw IllegalArgumentException(
                            "Failed to convert body '" + body + "' to type " + ApiRideResponse::class.java
                        ), meta
                )
            } else {
                // Non-2xx responses are mapped through errorMapper. ignoredErrors is passed along
                // so toFailure can treat the listed errors differently from other mapped errors.
                return toFailure(response, errorMapper, ignoredErrors)
            }
        } catch (e: Exception) {
            // Coroutine cancellation is rethrown rather than wrapped, so a cancelled caller stops
            // instead of receiving a failure result. Any other exception is turned into a returned
            // failure, so this method does not throw for network or parsing problems.
            if (e is CancellationException) {
                throw e
            } else {
                if (e.isConnectivityError()) {
                    return NetworkResult.Failure.ConnectivityFailure(e)
                } else {
                    return NetworkResult.Failure.GenericFailure(e)
                }
            }
        }
    }

    /**
     * The query, product id and the xmin/xmax/ymin/ymax bounds are passed as separate arguments,
     * in this order, to match the PassengerApi signature.
     */
    override suspend fun getStations(request: ApiStationsRequest): NetworkResult<List<ApiStationResponse>> {
        try {
            val response: Response<*> = api.getStations(
                authHeaderOf(this), request.query, request.productId, request.xmin,
                request.xmax, request.ymin, request.ymax
            )

            if (response.isSuccessful) {
                Logger.d {
                    "Successful: " + response.raw().request.url
                }
                val body: Any? = response.body()
                val meta: ApiBody.Meta? = if (body is ApiBody<*>) body.meta else null
                val result: List<ApiStationResponse>? = when (body) {
                    null -> null
                    is List<*> -> (body as List<ApiStationResponse>)
                    is ApiBody<*> -> (body.data as? List<ApiStationResponse>)
                        ?: if (List::class.java == String::class.java) body.data.toString() as List<ApiStationResponse> else null
                    is ResponseBody -> when {
                        List::class.java == String::class.java -> body.string() as List<ApiStationResponse>
                        List::class.java == ByteArray::class.java -> body.bytes() as List<ApiStationResponse>
                        else -> null
                    }
                    else -> null
                }
                return NetworkResult.Success(
                    result
                        ?: throw IllegalArgumentException(
                            "Failed to convert body '" + body + "' to type " + List::class.java
                        ), meta
                )
            } else {
                return toFailure(response, errorMapper, ignoredErrors)
            }
        } catch (e: Exception) {
            if (e is CancellationException) {
                throw e
            } else {
                if (e.isConnectivityError()) {
                    return NetworkResult.Failure.ConnectivityFailure(e)
                } else {
                    return NetworkResult.Failure.GenericFailure(e)
                }
            }
        }
    }

    override suspend fun logout(): NetworkResult<ApiMarketingResponse> {
        try {
            val response: Response<*> = api.rejectMarketing(authHeaderOf(this))

            if (response.isSuccessful) {
                Logger.d {
                    "Successful: " + response.raw().request.url
                }
                val body: Any? = response.body()
                val meta: ApiBody.Meta? = if (body is ApiBody<*>) body.meta else null
                val result: ApiMarketingResponse? = when (body) {
                    null -> null
                    is ApiMarketingResponse -> body
                    is ApiBody<*> -> (body.data as? ApiMarketingResponse)
                        ?: if (ApiMarketingResponse::class.java == String::class.java) body.data.toString() as ApiMarketingResponse else null
                    is ResponseBody -> when {
                        ApiMarketingResponse::class.java == String::class.java -> body.string() as ApiMarketingResponse
                        ApiMarketingResponse::class.java == ByteArray::class.java -> body.bytes() as ApiMarketingResponse
                        else -> null
                    }
                    else -> null
                }
                return NetworkResult.Success(
                    result
                        ?: throw IllegalArgumentException(
                            "Failed to convert body '" + body + "' to type " + ApiMarketingResponse::class.java
                        ), meta
                )
            } else {
                return toFailure(response, errorMapper, ignoredErrors)
            }
        } catch (e: Exception) {
            if (e is CancellationException) {
                throw e
            } else {
                if (e.isConnectivityError()) {
                    return NetworkResult.Failure.ConnectivityFailure(e)
                } else {
                    return NetworkResult.Failure.GenericFailure(e)
                }
            }
        }
    }

    override suspend fun deleteAccount(): NetworkResult<ApiFirebaseTokenResponse> {
        try {
            val response: Response<*> = api.getFirebaseToken(authHeaderOf(this))

            if (response.isSuccessful) {
                Logger.d {
                    "Successful: " + response.raw().request.url
                }
                val body: Any? = response.body()
                val meta: ApiBody.Meta? = if (body is ApiBody<*>) body.meta else null
                // Same conversion as the other calls, with ApiFirebaseTokenResponse as the target
                // type.
                val result: ApiFirebaseTokenResponse? = when (body) {
                    null -> null
                    is ApiFirebaseTokenResponse -> body
                    is ApiBody<*> -> (body.data as? ApiFirebaseTokenResponse)
                        ?: if (ApiFirebaseTokenResponse::class.java == String::class.java) body.data.toString() as ApiFirebaseTokenResponse else null
                    is ResponseBody -> when {
                        ApiFirebaseTokenResponse::class.java == String::class.java -> body.string() as ApiFirebaseTokenResponse
                        ApiFirebaseTokenResponse::class.java == ByteArray::class.java -> body.bytes() as ApiFirebaseTokenResponse
                        else -> null
                    }
                    else -> null
                }
                return NetworkResult.Success(
                    result
                        ?: throw IllegalArgumentException(
                            "Failed to convert body '" + body + "' to type " + ApiFirebaseTokenResponse::class.java
                        ), meta
                )
            } else {
                return toFailure(response, errorMapper, ignoredErrors)
            }
        } catch (e: Exception) {
            if (e is CancellationException) {
                throw e
            } else {
                if (e.isConnectivityError()) {
                    return NetworkResult.Failure.ConnectivityFailure(e)
                } else {
                    return NetworkResult.Failure.GenericFailure(e)
                }
            }
        }
    }

    /**
     * page is forwarded unchanged. Paging rules, such as where numbering starts, are left to the
     * server.
     */
    override suspend fun getTicketingVoucher(page: Int): NetworkResult<List<ApiTicketingVoucherResponse>> {
        try {
            val response: Response<*> =
                api.getInactiveUserTicketingVouchers(authHeaderOf(this), page)

            if (response.isSuccessful) {
                Logger.d {
                    "Successful: " + response.raw().request.url
                }
                val body: Any? = response.body()
                val meta: ApiBody.Meta? = if (body is ApiBody<*>) body.meta else null
                val result: List<ApiTicketingVoucherResponse>? = when (body) {
                    null -> null
                    is List<*> -> (body as List<ApiTicketingVoucherResponse>)
                    is ApiBody<*> -> (body.data as? List<ApiTicketingVoucherResponse>)
                        ?: if (List::class.java == String::class.java) body.data.toString() as List<ApiTicketingVoucherResponse> else null
                    is ResponseBody -> when {
                        List::class.java == String::class.java -> body.string() as List<ApiTicketingVoucherResponse>
                        List::class.java == ByteArray::class.java -> body.bytes() as List<ApiTicketingVoucherResponse>
                        else -> null
                    }
                    else -> null
                }
                return NetworkResult.Success(
                    result
                        ?: throw IllegalArgumentException(
                            "Failed to convert body '" + body + "' to type " + List::class.java
                        ), meta
                )
            } else {
                return toFailure(response, errorMapper, ignoredErrors)
            }
        } catch (e: Exception) {
            if (e is CancellationException) {
                throw e
            } else {
                if (e.isConnectivityError()) {
                    return NetworkResult.Failure.ConnectivityFailure(e)
                } else {
                    return NetworkResult.Failure.GenericFailure(e)
                }
            }
        }
    }

    /**
     * Fills the two properties declared without initializers. Kotlin runs initializers and init
     * blocks in declaration order, so these fields are unset while the api property above is being
     * built.
     */
    init {
        this.errorMapper = errorMapper
        this.sessionStore = sessionStore
    }
}
