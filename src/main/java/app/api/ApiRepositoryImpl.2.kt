package app.api

import app.errors.ApiErrorMapper
import app.session.SessionCache
import com.dormeria.lib.api.v1.models.ApiBody
import com.dormeria.lib.api.v1.models.ApiBootstrapResponse
import com.dormeria.lib.api.v1.models.ApiCaptchaRequest
import com.dormeria.lib.api.v1.models.ApiPaymentMethodCreationRequest
import com.dormeria.lib.api.v1.models.ApiPaymentMethodResponse
import com.dormeria.lib.api.v1.models.ApiRideResponse
import java.util.concurrent.CancellationException
import logging.LogLevel
import logging.Logger

/**
 * Every call returns a NetworkResult instead of throwing: a 2xx becomes Success, a non-2xx
 * response goes through toFailure, and exceptions become ConnectivityFailure or GenericFailure.
 * Cancellation is the one case that propagates.
 */
class ApiRepositoryImpl(
    private val api: PassengerApi,
    private val errorMapper: ApiErrorMapper,
    private val sessionCache: SessionCache,
    private val ignoredErrors: Set<String>?,
) : ApiRepository {

    override suspend fun getRides(): NetworkResult<ApiRideResponse> {
        return try {
            val response = api.getCurrentRide(authHeaderOf(this))
            if (response.isSuccessful) {
                // The guard avoids building the URL string when debug logging is off.
                if (Logger.isLoggable(LogLevel.DEBUG)) {
                    Logger.debug(Logger, "Successful: ${response.raw().request.url}")
                }
                // This sits inside the try, so a throw from getDataOrThrow on a 2xx response ends
                // up as a failure result, not an exception for the caller.
                val body = response.getDataOrThrow<ApiRideResponse>()
                NetworkResult.Success(body.data, body.meta)
            } else {
                // ignoredErrors may be null; it is passed to toFailure unchanged along with
                // errorMapper.
                response.toFailure(errorMapper, ignoredErrors)
            }
        } catch (t: Exception) {
            // CancellationException must be rethrown, not wrapped, so coroutine cancellation still
            // reaches the caller; without this, a cancelled call would come back as a
            // GenericFailure.
            if (t is CancellationException) throw t
            if (t.isConnectivityError()) NetworkResult.Failure.ConnectivityFailure(t)
            else NetworkResult.Failure.GenericFailure(t)
        }
    }

    /**
     * Unlike the other calls, the auth header comes from the caller here rather than from
     * authHeaderOf(this).
     */
    override suspend fun verifyCaptcha(authHeader: String, request: ApiCaptchaRequest): NetworkResult<Unit> {
        return try {
            val response = api.submitCaptchaSolution(authHeader, ApiBody(request))
            if (response.isSuccessful) {
                if (Logger.isLoggable(LogLevel.DEBUG)) {
                    Logger.debug(Logger, "Successful: ${response.raw().request.url}")
                }
                val body = response.getDataOrThrow<Unit>()
                NetworkResult.Success(body.data, body.meta)
            } else {
                response.toFailure(errorMapper, ignoredErrors)
            }
        } catch (t: Exception) {
            if (t is CancellationException) throw t
            if (t.isConnectivityError()) NetworkResult.Failure.ConnectivityFailure(t)
            else NetworkResult.Failure.GenericFailure(t)
        }
    }

    override suspend fun getCurrentUser(): NetworkResult<ApiBootstrapResponse> {
        return try {
            val response = api.getBootstrap(authHeaderOf(this))
            if (response.isSuccessful) {
                if (Logger.isLoggable(LogLevel.DEBUG)) {
                    Logger.debug(Logger, "Successful: ${response.raw().request.url}")
                }
                val body = response.getDataOrThrow<ApiBootstrapResponse>()
                NetworkResult.Success(body.data, body.meta)
            } else {
                response.toFailure(errorMapper, ignoredErrors)
            }
        } catch (t: Exception) {
            if (t is CancellationException) throw t
            if (t.isConnectivityError()) NetworkResult.Failure.ConnectivityFailure(t)
            else NetworkResult.Failure.GenericFailure(t)
        }
    }

    /**
     * The request sent here is updateUserLanguage, and the success payload is Unit, so only meta
     * carries data back.
     */
    override suspend fun getUserSettings(): NetworkResult<Unit> {
        return try {
            val response = api.updateUserLanguage(authHeaderOf(this))
            if (response.isSuccessful) {
                if (Logger.isLoggable(LogLevel.DEBUG)) {
                    Logger.debug(Logger, "Successful: ${response.raw().request.url}")
                }
                val body = response.getDataOrThrow<Unit>()
                NetworkResult.Success(body.data, body.meta)
            } else {
                response.toFailure(errorMapper, ignoredErrors)
            }
        } catch (t: Exception) {
            if (t is CancellationException) throw t
            if (t.isConnectivityError()) NetworkResult.Failure.ConnectivityFailure(t)
            else NetworkResult.Failure.GenericFailure(t)
        }
    }

    /**
     * The request always uses the "selvatec" type, and the first Details field is left null. Only
     * nonce and deviceData come from the caller.
     */
    override suspend fun applyDiscountCode(nonce: String, deviceData: String): NetworkResult<ApiPaymentMethodResponse> {
        return try {
            val request = ApiPaymentMethodCreationRequest(
                "selvatec",
                ApiPaymentMethodCreationRequest.Details(
                    null,
                    nonce,
                    deviceData,
                ),
            )
            // Building the request is inside the try as well, so any exception it raises is mapped
            // the same way as a network error.
            val response = api.createPaymentMethod(authHeaderOf(this), ApiBody(request))
            if (response.isSuccessful) {
                if (Logger.isLoggable(LogLevel.DEBUG)) {
                    Logger.debug(Logger, "Successful: ${response.raw().request.url}")
                }
                val body = response.getDataOrThrow<ApiPaymentMethodResponse>()
                NetworkResult.Success(body.data, body.meta)
            } else {
                response.toFailure(errorMapper, ignoredErrors)
            }
        } catch (t: Exception) {
            if (t is CancellationException) throw t
            if (t.isConnectivityError()) NetworkResult.Failure.ConnectivityFailure(t)
            else NetworkResult.Failure.GenericFailure(t)
        }
    }

}
