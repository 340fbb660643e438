package app.api

import app.api.NetworkResult.Failure.ConnectivityFailure
import app.api.NetworkResult.Failure.GenericFailure
import com.dormeria.lib.api.v1.models.ApiBody
import com.dormeria.lib.api.v1.models.ApiSelvaTecAccountRequest
import com.dormeria.lib.api.v1.models.ApiSelvaTecUrlResponse
import com.dormeria.lib.api.v1.models.ApiPhoneVerificationRequest
import com.dormeria.lib.api.v1.models.ApiPhoneVerificationResponse
import com.dormeria.lib.api.v1.models.ApiEldeZoRequest
import com.dormeria.lib.api.v1.models.ApiEldeZoResponse
import com.dormeria.lib.api.v1.models.ApiTicketingVoucherResponse
import errors.ErrorMapper
import logging.LogLevel
import logging.Logger
import session.SessionStore
import java.util.concurrent.CancellationException
import kotlin.reflect.KClass

/**
 * Every method follows one pattern: wrap the request in ApiBody, call the API, unwrap the payload
 * bare or from its envelope, and map each outcome to a NetworkResult.
 */
@Suppress("LargeClass")
internal class ApiRepositoryImpl(
    private val api: PassengerApi,
    private val errorMapper: ErrorMapper,
    private val sessionStore: SessionStore,
    private val ignoredErrors: Set<KClass<out Any>>,
) : ApiService {

    override suspend fun updateEldeZo(
        rideId: String,
        request: ApiEldeZoRequest,
    ): NetworkResult<ApiEldeZoResponse> = try {
        val dataRequest = ApiBody(request)
        // The auth header is built from this repository for each call rather than cached, so each
        // call uses whatever the session holds when it is made.
        val response = api.createEldeZo(authHeader = authHeaderOf(this), rideId = rideId, body = dataRequest)
        // Non-success responses skip body parsing entirely and go through toFailure, which is
        // given the set of error classes this repository was built to ignore.
        if (response.e()) {
            // The level check guards the string building, so the response details are only read
            // when debug output would actually be written.
            if (Logger.isLoggable(LogLevel.DEBUG)) {
                Logger.log(Logger, "Successful: ${response.g().f0().k()}")
            }
            val body: Any? = response.a()
            // Meta is taken only from an envelope; a bare payload yields a Success with null meta.
            val meta = (body as? ApiBody<*>)?.meta
            // Accept the payload bare or inside an ApiBody envelope
            val data = when (body) {
                is ApiEldeZoResponse -> body
                is ApiBody<*> -> body.data as? ApiEldeZoResponse
                else -> null
            }
            // A successful status whose body is neither the expected type nor an envelope holding
            // it is treated as an error; the throw lands in the catch below and becomes a
            // GenericFailure.
            if (data == null) {
                throw IllegalArgumentException("Failed to convert body '$body' to type ${ApiEldeZoResponse::class.java}")
            }
            NetworkResult.Success(data, meta)
        } else {
            response.toFailure(errorMapper, ignoredErrors)
        }
    } catch (e: Exception) {
        // Coroutine cancellation arrives as CancellationException; it is rethrown so the caller's
        // cancellation still propagates instead of being turned into a failure result.
        if (e is CancellationException) {
            throw e
        }
        // Every other exception, including the conversion error thrown above, becomes a result
        // value, so callers never see a throw from this method except cancellation.
        if (e.isConnectivityError()) {
            ConnectivityFailure(e)
        } else {
            GenericFailure(e)
        }
    }

    override suspend fun verifyPhone(request: ApiPhoneVerificationRequest): NetworkResult<ApiPhoneVerificationResponse> = try {
        val dataRequest = ApiBody(request)
        // This request carries no auth header, unlike the other calls in this class, so it can run
        // without a session.
        val response = api.requestPhoneVerification(body = dataRequest)
        if (response.e()) {
            if (Logger.isLoggable(LogLevel.DEBUG)) {
                Logger.log(Logger, "Successful: ${response.g().f0().k()}")
            }
            val body: Any? = response.a()
            val meta = (body as? ApiBody<*>)?.meta
            // Accept the payload bare or inside an ApiBody envelope
            val data = when (body) {
                is ApiPhoneVerificationResponse -> body
                is ApiBody<*> -> body.data as? ApiPhoneVerificationResponse
                else -> null
            }
            if (data == null) {
                throw IllegalArgumentException("Failed to convert body '$body' to type ${ApiPhoneVerificationResponse::class.java}")
            }
            NetworkResult.Success(data, meta)
        } else {
            response.toFailure(errorMapper, ignoredErrors)
        }
    } catch (e: Exception) {
        if (e is CancellationException) {
            throw e
        }
        if (e.isConnectivityError()) {
            ConnectivityFailure(e)
        } else {
            GenericFailure(e)
        }
    }

    /**
     * Despite the name, this sends the call ID to the phone-call log endpoint and expects no
     * payload back.
     */
    override suspend fun getRideTip(callId: String): NetworkResult<Unit> = try {
        val response = api.logPhoneCall(authHeader = authHeaderOf(this), callId = callId)
        if (response.e()) {
            if (Logger.isLoggable(LogLevel.DEBUG)) {
                Logger.log(Logger, "Successful: ${response.g().f0().k()}")
            }
            val body: Any? = response.a()
            val meta = (body as? ApiBody<*>)?.meta
            // An empty body counts as Unit; otherwise accept it bare or inside an ApiBody envelope
            val data = when (body) {
                // A missing body is normal for this call, so null maps to Unit rather than to a
                // conversion failure, unlike the other methods here.
                null -> Unit
                is Unit -> body
                is ApiBody<*> -> body.data as? Unit
                else -> null
            }
            // Reached only when the body is a non-null value that is not Unit, or an envelope
            // whose data is not Unit, including an envelope with null data.
            if (data == null) {
                throw IllegalArgumentException("Failed to convert body '$body' to type ${Unit::class.java}")
            }
            NetworkResult.Success(data, meta)
        } else {
            response.toFailure(errorMapper, ignoredErrors)
        }
    } catch (e: Exception) {
        if (e is CancellationException) {
            throw e
        }
        if (e.isConnectivityError()) {
            ConnectivityFailure(e)
        } else {
            GenericFailure(e)
        }
    }

    override suspend fun selvaTecAccount(request: ApiSelvaTecAccountRequest): NetworkResult<ApiSelvaTecUrlResponse> = try {
        val dataRequest = ApiBody(request)
        val response = api.createSelvaTecCustomer(authHeader = authHeaderOf(this), body = dataRequest)
        if (response.e()) {
            if (Logger.isLoggable(LogLevel.DEBUG)) {
                Logger.log(Logger, "Successful: ${response.g().f0().k()}")
            }
            val body: Any? = response.a()
            val meta = (body as? ApiBody<*>)?.meta
            // Accept the payload bare or inside an ApiBody envelope
            val data = when (body) {
                is ApiSelvaTecUrlResponse -> body
                is ApiBody<*> -> body.data as? ApiSelvaTecUrlResponse
                else -> null
            }
            if (data == null) {
                throw IllegalArgumentException("Failed to convert body '$body' to type ${ApiSelvaTecUrlResponse::class.java}")
            }
            NetworkResult.Success(data, meta)
        } else {
            response.toFailure(errorMapper, ignoredErrors)
        }
    } catch (e: Exception) {
        if (e is CancellationException) {
            throw e
        }
        if (e.isConnectivityError()) {
            ConnectivityFailure(e)
        } else {
            GenericFailure(e)
        }
    }

    override suspend fun getTicketingVouchers(voucherId: String): NetworkResult<ApiTicketingVoucherResponse> = try {
        val response = api.getTicketingVoucher(authHeader = authHeaderOf(this), voucherId = voucherId)
        if (response.e()) {
            if (Logger.isLoggable(LogLevel.DEBUG)) {
                Logger.log(Logger, "Successful: ${response.g().f0().k()}")
            }
            val body: Any? = response.a()
            val meta = (body as? ApiBody<*>)?.meta
            // Accept the payload bare or inside an ApiBody envelope
            val data = when (body) {
                is ApiTicketingVoucherResponse -> body
                is ApiBody<*> -> body.data as? ApiTicketingVoucherResponse
                else -> null
            }
            if (data == null) {
                throw IllegalArgumentException("Failed to convert body '$body' to type ${ApiTicketingVoucherResponse::class.java}")
            }
            NetworkResult.Success(data, meta)
        } else {
            response.toFailure(errorMapper, ignoredErrors)
        }
    } catch (e: Exception) {
        if (e is CancellationException) {
            throw e
        }
        if (e.isConnectivityError()) {
            ConnectivityFailure(e)
        } else {
            GenericFailure(e)
        }
    }
}
