package app.api

import com.dormeria.lib.api.v1.models.ApiAuthenticatedUserResponse
import com.dormeria.lib.api.v1.models.ApiBody
import com.dormeria.lib.api.v1.models.ApiRedeemedPromoCodeResponse
import com.dormeria.lib.api.v1.models.ApiRideInquiryRequest
import com.dormeria.lib.api.v1.models.ApiRideInquiryResponse
import com.dormeria.lib.api.v1.models.ApiScheduleResponse
import com.dormeria.lib.api.v1.models.ApiUpdateUserRequest
import errors.ApiErrorMapper
import http.ResponseBody
import logging.LogLevel
import logging.Logger
import session.SessionStore
import java.time.Instant
import java.util.concurrent.CancellationException

internal class ApiRepositoryImpl(
    private val api: PassengerApi,
    private val errorMapper: ApiErrorMapper,
    private val sessionStore: SessionStore,
    private val ignoredErrors: Set<String>,
) : ApiRepository {

    /**
     * Every request carries the header from authHeaderOf(this), and every outcome is returned as
     * an ApiResult; only cancellation escapes as an exception.
     */
    override suspend fun createRideInquiry(request: ApiRideInquiryRequest): ApiResult<ApiRideInquiryResponse> {
        return try {
            val response = api.inquireRide(authHeaderOf(this), ApiBody(request))

            if (response.isSuccessful()) {
                // The level check skips building the URL string when debug logging is off.
                if (Logger.isLoggable(LogLevel.DEBUG)) {
                    Logger.log(Logger, "Successful: ${response.raw().request().url()}")
                }
                val clientResponse = response.body()
                // Meta is read only when the body is an ApiBody; a null or non-ApiBody body leaves
                // meta null while data may still convert.
                val rawBody = clientResponse as? ApiBody<*>
                val meta = rawBody?.meta
                // A body that cannot be read as the requested type throws here so it lands in the
                // same UnknownFailure path as other unexpected exceptions.
                val parsedResponse = clientResponse.convertBody<ApiRideInquiryResponse>()
                    ?: throw IllegalArgumentException(
                        "Failed to convert body '$clientResponse' to type ${ApiRideInquiryResponse::class.java}",
                    )
                ApiResult.Success(parsedResponse, meta)
            } else {
                // Non-2xx responses never reach body conversion; errorMapper and ignoredErrors
                // decide which failure is returned.
                response.toFailure(errorMapper, ignoredErrors)
            }
        } catch (cause: CancellationException) {
            // Cancellation is rethrown before the generic Exception catch so a cancelled coroutine
            // stops instead of being reported as an UnknownFailure.
            throw cause
        } catch (cause: Exception) {
            // Only errors that isConnectivityError recognizes become NetworkFailure; every other
            // exception, including a failed body conversion, becomes UnknownFailure.
            if (cause.isConnectivityError()) {
                ApiResult.Failure.NetworkFailure(cause)
            } else {
                ApiResult.Failure.UnknownFailure(cause)
            }
        }
    }

    override suspend fun updateUser(request: ApiUpdateUserRequest): ApiResult<ApiAuthenticatedUserResponse> {
        return try {
            val response = api.updateUser(authHeaderOf(this), ApiBody(request))

            if (response.isSuccessful()) {
                if (Logger.isLoggable(LogLevel.DEBUG)) {
                    Logger.log(Logger, "Successful: ${response.raw().request().url()}")
                }
                val clientResponse = response.body()
                val rawBody = clientResponse as? ApiBody<*>
                val meta = rawBody?.meta
                val parsedResponse = clientResponse.convertBody<ApiAuthenticatedUserResponse>()
                    ?: throw IllegalArgumentException(
                        "Failed to convert body '$clientResponse' to type ${ApiAuthenticatedUserResponse::class.java}",
                    )
                ApiResult.Success(parsedResponse, meta)
            } else {
                response.toFailure(errorMapper, ignoredErrors)
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Exception) {
            if (cause.isConnectivityError()) {
                ApiResult.Failure.NetworkFailure(cause)
            } else {
                ApiResult.Failure.UnknownFailure(cause)
            }
        }
    }

    override suspend fun getRideAt(url: String, instant: Instant): ApiResult<List<ApiScheduleResponse>> {
        return try {
            val response = api.getSchedulesFromUrl(authHeaderOf(this), url, instant)

            if (response.isSuccessful()) {
                if (Logger.isLoggable(LogLevel.DEBUG)) {
                    Logger.log(Logger, "Successful: ${response.raw().request().url()}")
                }
                val clientResponse = response.body()
                val rawBody = clientResponse as? ApiBody<*>
                val meta = rawBody?.meta
                // The generic List argument is erased at runtime, so the `is T` checks in
                // convertBody only confirm a List, not its element type.
                val parsedResponse = clientResponse.convertBody<List<ApiScheduleResponse>>()
                    ?: throw IllegalArgumentException(
                        "Failed to convert body '$clientResponse' to type ${List::class.java}",
                    )
                ApiResult.Success(parsedResponse, meta)
            } else {
                response.toFailure(errorMapper, ignoredErrors)
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Exception) {
            if (cause.isConnectivityError()) {
                ApiResult.Failure.NetworkFailure(cause)
            } else {
                ApiResult.Failure.UnknownFailure(cause)
            }
        }
    }

    override suspend fun getPendingPayments(): ApiResult<List<ApiRedeemedPromoCodeResponse>> {
        return try {
            val response = api.getRedeemedPromoCodes(authHeaderOf(this))

            if (response.isSuccessful()) {
                if (Logger.isLoggable(LogLevel.DEBUG)) {
                    Logger.log(Logger, "Successful: ${response.raw().request().url()}")
                }
                val clientResponse = response.body()
                val rawBody = clientResponse as? ApiBody<*>
                val meta = rawBody?.meta
                // As with the schedule list, only List is checked at runtime; element types are
                // not verified here.
                val parsedResponse = clientResponse.convertBody<List<ApiRedeemedPromoCodeResponse>>()
                    ?: throw IllegalArgumentException(
                        "Failed to convert body '$clientResponse' to type ${List::class.java}",
                    )
                ApiResult.Success(parsedResponse, meta)
            } else {
                response.toFailure(errorMapper, ignoredErrors)
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Exception) {
            if (cause.isConnectivityError()) {
                ApiResult.Failure.NetworkFailure(cause)
            } else {
                ApiResult.Failure.UnknownFailure(cause)
            }
        }
    }

    override suspend fun refreshToken(): ApiResult<Unit> {
        return try {
            val response = api.requestAccountDeletion(authHeaderOf(this))

            if (response.isSuccessful()) {
                if (Logger.isLoggable(LogLevel.DEBUG)) {
                    Logger.log(Logger, "Successful: ${response.raw().request().url()}")
                }
                val clientResponse = response.body()
                val rawBody = clientResponse as? ApiBody<*>
                val meta = rawBody?.meta
                // With T as Unit, an empty body succeeds, and a body that is neither Unit nor an
                // ApiBody holding Unit yields null and fails.
                val parsedResponse = clientResponse.convertBody<Unit>()
                    ?: throw IllegalArgumentException(
                        "Failed to convert body '$clientResponse' to type ${Unit::class.java}",
                    )
                ApiResult.Success(parsedResponse, meta)
            } else {
                response.toFailure(errorMapper, ignoredErrors)
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Exception) {
            if (cause.isConnectivityError()) {
                ApiResult.Failure.NetworkFailure(cause)
            } else {
                ApiResult.Failure.UnknownFailure(cause)
            }
        }
    }
}

// Converts a response body to T: a missing body only yields Unit, an ApiBody is unwrapped,
// and a raw body can be read as String or ByteArray.
private inline fun <reified T : Any> Any?.convertBody(): T? = when (this) {
    // A missing body converts only when T is Unit; for any other T the cast yields null and the
    // caller throws, which the catch below turns into UnknownFailure.
    null -> Unit as? T
    is T -> this
    is ApiBody<*> -> {
        val data = this.data
        when {
            data is T -> data
            // On an ApiBody whose data is not already T, String is the only fallback: data is
            // rendered with toString, so a null data gives the text "null" rather than a failure.
            T::class.java == String::class.java -> data.toString() as T
            else -> null
        }
    }
    is ResponseBody -> when {
        // A raw ResponseBody converts only to String or ByteArray; either call consumes the body.
        T::class.java == String::class.java -> string() as T
        T::class.java == ByteArray::class.java -> bytes() as T
        else -> null
    }
    else -> null
}
