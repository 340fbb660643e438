package app.api

import app.di2.ConfigStore
import api.client.ItemProvider
import com.dormeria.lib.api.v1.models.ApiBody
import com.dormeria.lib.api.v1.models.ApiDeviceRequest
import com.dormeria.lib.api.v1.models.ApiDeviceResponse
import com.dormeria.lib.api.v1.models.ApiPurchaseTicketingProductRequest
import com.dormeria.lib.api.v1.models.ApiRenewTicketingVoucherRequest
import com.dormeria.lib.api.v1.models.ApiTicketingVoucherResponse
import java.util.concurrent.CancellationException
import logging.LogLevel
import logging.Logger
import okhttp3.ResponseBody

// Wraps the raw API calls into NetworkResult values
class ApiRepositoryImpl(
    private val iokiApi: PassengerApi,
    private val apiErrorsParser: ItemProvider,
    private val authHeaderProvider: ConfigStore,
    private val interceptors: Set<Resource<*>.IgnoredErrors>
) : ApiRepository {

    /**
     * Read on every access rather than cached, so each request uses whatever header the config
     * store holds at call time.
     */
    private val authHeader: String
        get() = authHeaderProvider.authHeader()
    override suspend fun purchaseTicketingProduct(
        productId: String,
        request: ApiPurchaseTicketingProductRequest
    ): NetworkResult<ApiTicketingVoucherResponse> {
        return try {
            // The request is wrapped in an ApiBody envelope before sending, matching the envelope
            // unwrapped from the response below.
            val response = iokiApi.purchaseTicketingProduct(
                authHeader = authHeader,
                productId = productId,
                requestBody = ApiBody(request)
            )
            if (response.isSuccessful) {
                // The URL is only built and logged when DEBUG is loggable, so the string is not
                // formatted at other levels.
                if (Logger.isLoggable(LogLevel.DEBUG)) {
                    Logger.info(Logger, "Successful: ${response.raw().request.url}")
                }
                val body: Any? = response.body()
                // Meta is taken only from an ApiBody envelope; bare or raw bodies produce Success
                // with null meta.
                val meta = when (body) {
                    is ApiBody<*> -> body.meta
                    else -> null
                }
                // Unwrapping order matters: a bare response object is accepted first, then the
                // data inside an ApiBody envelope, then a raw ResponseBody; anything else, or a
                // null body, yields null and ends in the exception below.
                val data: ApiTicketingVoucherResponse? = when {
                    body == null -> null
                    body is ApiTicketingVoucherResponse -> body
                    body is ApiBody<*> -> when (val data = body.data) {
                        is ApiTicketingVoucherResponse -> data
                        else -> {
                            val resultClass = ApiTicketingVoucherResponse::class
                            // The envelope's data is stringified only when the expected type is
                            // String; for ApiTicketingVoucherResponse the comparison is false, so
                            // non-matching data gives null.
                            if (resultClass == String::class) "$data" as ApiTicketingVoucherResponse else null
                        }
                    }
                    body is ResponseBody -> {
                        val resultClass = ApiTicketingVoucherResponse::class
                        // Raw bodies are read as text or bytes only for String or ByteArray result
                        // types; any other result type gives null here.
                        when (resultClass) {
                            String::class -> body.string() as ApiTicketingVoucherResponse
                            ByteArray::class -> body.bytes() as ApiTicketingVoucherResponse
                            else -> null
                        }
                    }
                    else -> null
                }
                // A successful HTTP status with no usable payload is treated as an error, not as
                // an empty success, so Success always carries non-null data.
                if (data == null) {
                    throw IllegalArgumentException(
                        "Failed to convert body '$body' to type ${ApiTicketingVoucherResponse::class.java}"
                    )
                }
                NetworkResult.Success(data, meta)
            } else {
                // Non-2xx responses are turned into failures by toFailure, using the error parser
                // and the ignored-error set passed to the constructor.
                response.toFailure(
                    apiErrorsParser,
                    interceptors
                )
            }
        } catch (e: Exception) {
            // Coroutine cancellation must propagate rather than become a failure value, so it is
            // rethrown before the catch-all mapping; otherwise a cancelled caller would receive a
            // GenericFailure and keep running.
            if (e is CancellationException) throw e
            // Exceptions reaching here, including the conversion error thrown above, become
            // ConnectivityFailure when isConnectivityError holds and GenericFailure otherwise;
            // nothing but cancellation escapes this method.
            if (e.isConnectivityError) NetworkResult.Failure.ConnectivityFailure(cause = e) else NetworkResult.Failure.GenericFailure(
                cause = e
            )
        }
    }

    /**
     * Same conversion and error mapping as purchaseTicketingProduct; only the API call and its
     * arguments differ.
     */
    override suspend fun getTicketingProducts(voucherId: String): NetworkResult<ApiTicketingVoucherResponse> {
        return try {
            val response = iokiApi.cancelTicketingVoucherSubscription(
                authHeader = authHeader,
                voucherId = voucherId
            )
            if (response.isSuccessful) {
                if (Logger.isLoggable(LogLevel.DEBUG)) {
                    Logger.info(Logger, "Successful: ${response.raw().request.url}")
                }
                val body: Any? = response.body()
                val meta = when (body) {
                    is ApiBody<*> -> body.meta
                    else -> null
                }
                val data: ApiTicketingVoucherResponse? = when {
                    body == null -> null
                    body is ApiTicketingVoucherResponse -> body
                    body is ApiBody<*> -> when (val data = body.data) {
                        is ApiTicketingVoucherResponse -> data
                        else -> {
                            val resultClass = ApiTicketingVoucherResponse::class
                            if (resultClass == String::class) "$data" as ApiTicketingVoucherResponse else null
                        }
                    }
                    body is ResponseBody -> {
                        val resultClass = ApiTicketingVoucherResponse::class
                        when (resultClass) {
                            String::class -> body.string() as ApiTicketingVoucherResponse
                            ByteArray::class -> body.bytes() as ApiTicketingVoucherResponse
                            else -> null
                        }
                    }
                    else -> null
                }
                // A successful status without convertible data throws, and the catch below maps
                // that to GenericFailure.
                if (data == null) {
                    throw IllegalArgumentException(
                        "Failed to convert body '$body' to type ${ApiTicketingVoucherResponse::class.java}"
                    )
                }
                NetworkResult.Success(data, meta)
            } else {
                response.toFailure(
                    apiErrorsParser,
                    interceptors
                )
            }
        } catch (e: Exception) {
            // Rethrown so cancellation stops the calling coroutine instead of being reported as a
            // failure.
            if (e is CancellationException) throw e
            if (e.isConnectivityError) NetworkResult.Failure.ConnectivityFailure(cause = e) else NetworkResult.Failure.GenericFailure(
                cause = e
            )
        }
    }

    /**
     * Same success, conversion and failure mapping as the ticketing calls, with ApiDeviceResponse
     * as the expected type.
     */
    override suspend fun registerDevice(request: ApiDeviceRequest): NetworkResult<ApiDeviceResponse> {
        return try {
            val response = iokiApi.registerDevice(
                authHeader = authHeader,
                requestBody = ApiBody(request)
            )
            if (response.isSuccessful) {
                if (Logger.isLoggable(LogLevel.DEBUG)) {
                    Logger.info(Logger, "Successful: ${response.raw().request.url}")
                }
                val body: Any? = response.body()
                val meta = when (body) {
                    is ApiBody<*> -> body.meta
                    else -> null
                }
                val data: ApiDeviceResponse? = when {
                    body == null -> null
                    body is ApiDeviceResponse -> body
                    body is ApiBody<*> -> when (val data = body.data) {
                        is ApiDeviceResponse -> data
                        else -> {
                            val resultClass = ApiDeviceResponse::class
                            if (resultClass == String::class) "$data" as ApiDeviceResponse else null
                        }
                    }
                    body is ResponseBody -> {
                        val resultClass = ApiDeviceResponse::class
                        when (resultClass) {
                            String::class -> body.string() as ApiDeviceResponse
                            ByteArray::class -> body.bytes() as ApiDeviceResponse
                            else -> null
                        }
                    }
                    else -> null
                }
                // An empty or unconvertible body on success throws and is reported as
                // GenericFailure by the catch below.
                if (data == null) {
                    throw IllegalArgumentException(
                        "Failed to convert body '$body' to type ${ApiDeviceResponse::class.java}"
                    )
                }
                NetworkResult.Success(data, meta)
            } else {
                response.toFailure(
                    apiErrorsParser,
                    interceptors
                )
            }
        } catch (e: Exception) {
            // Cancellation is rethrown before mapping so the coroutine is not kept alive by a
            // failure value.
            if (e is CancellationException) throw e
            if (e.isConnectivityError) NetworkResult.Failure.ConnectivityFailure(cause = e) else NetworkResult.Failure.GenericFailure(
                cause = e
            )
        }
    }

    /**
     * Same flow as purchaseTicketingProduct, addressed by voucherId with the renewal request
     * wrapped in ApiBody.
     */
    override suspend fun renewTicketingVoucher(
        voucherId: String,
        request: ApiRenewTicketingVoucherRequest
    ): NetworkResult<ApiTicketingVoucherResponse> {
        return try {
            val response = iokiApi.renewTicketingVoucher(
                authHeader = authHeader,
                voucherId = voucherId,
                requestBody = ApiBody(request)
            )
            if (response.isSuccessful) {
                if (Logger.isLoggable(LogLevel.DEBUG)) {
                    Logger.info(Logger, "Successful: ${response.raw().request.url}")
                }
                val body: Any? = response.body()
                val meta = when (body) {
                    is ApiBody<*> -> body.meta
                    else -> null
                }
                val data: ApiTicketingVoucherResponse? = when {
                    body == null -> null
                    body is ApiTicketingVoucherResponse -> body
                    body is ApiBody<*> -> when (val data = body.data) {
                        is ApiTicketingVoucherResponse -> data
                        else -> {
                            val resultClass = ApiTicketingVoucherResponse::class
                            if (resultClass == String::class) "$data" as ApiTicketingVoucherResponse else null
                        }
                    }
                    body is ResponseBody -> {
                        val resultClass = ApiTicketingVoucherResponse::class
                        when (resultClass) {
                            String::class -> body.string() as ApiTicketingVoucherResponse
                            ByteArray::class -> body.bytes() as ApiTicketingVoucherResponse
                            else -> null
                        }
                    }
                    else -> null
                }
                // A success status without convertible data throws, and the catch below turns that
                // into GenericFailure.
                if (data == null) {
                    throw IllegalArgumentException(
                        "Failed to convert body '$body' to type ${ApiTicketingVoucherResponse::class.java}"
                    )
                }
                NetworkResult.Success(data, meta)
            } else {
                response.toFailure(
                    apiErrorsParser,
                    interceptors
                )
            }
        } catch (e: Exception) {
            // Cancellation must escape unchanged; every other exception is mapped to a failure
            // result below.
            if (e is CancellationException) throw e
            if (e.isConnectivityError) NetworkResult.Failure.ConnectivityFailure(cause = e) else NetworkResult.Failure.GenericFailure(
                cause = e
            )
        }
    }

}
