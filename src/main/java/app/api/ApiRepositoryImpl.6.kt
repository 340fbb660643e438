package app.api

import api.client.ItemProvider
import app.di2.ConfigStore
import com.dormeria.lib.api.v1.models.ApiAuthenticatedUserResponse
import com.dormeria.lib.api.v1.models.ApiBody
import com.dormeria.lib.api.v1.models.ApiClientInfoResponse
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountTypeResponse
import com.dormeria.lib.api.v1.models.ApiEldeZoResponse
import com.dormeria.lib.api.v1.models.ApiStripeSetupIntentResponse
import logging.Logger
import yi.E_2
import java.util.concurrent.CancellationException

// Calls the API and turns each response into a NetworkResult, converting the
// response body into the requested type.
internal class ApiRepositoryImpl(
    private val api: ApiService,
    private val errorMapper: ItemProvider,
    private val sessionStore: ConfigStore,
    private val ignoredErrors: Set<String>,
) : ApiRepository {

    override suspend fun getPaymentHistory(): NetworkResult<ApiStripeSetupIntentResponse> {
        return try {
            val response = api.createSetupIntent(
                authHeaderOf(this)
            )
            if (response.e()) {
                // The message is built lazily in the lambda, so the response is only read when
                // debug logging is enabled.
                Logger.debug { "Successful: ${response.g().f0().k()}" }
                val body = response.a()
                // Meta is present only when the body arrives wrapped in ApiBody; otherwise Success
                // carries null meta.
                val meta = (body as? ApiBody)?.meta
                NetworkResult.Success(convertBody<ApiStripeSetupIntentResponse>(body), meta)
            } else {
                // Unsuccessful responses do not throw; they are mapped into a failure, and error
                // codes in ignoredErrors are handled by toFailure.
                response.toFailure(errorMapper, ignoredErrors)
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that coroutine cancellation propagates; without this a
            // cancelled call would be reported as a failure result.
            if (e is CancellationException) throw e
            // Connectivity errors are kept apart from other exceptions so callers can treat them
            // as retryable.
            if (e.isConnectivityError()) {
                NetworkResult.Failure.ConnectivityFailure(e)
            } else {
                NetworkResult.Failure.GenericFailure(e)
            }
        }
    }

    override suspend fun getUserProfile(): NetworkResult<ApiAuthenticatedUserResponse> {
        return try {
            val response = api.getUser(
                authHeaderOf(this)
            )
            if (response.e()) {
                Logger.debug { "Successful: ${response.g().f0().k()}" }
                val body = response.a()
                val meta = (body as? ApiBody)?.meta
                NetworkResult.Success(convertBody<ApiAuthenticatedUserResponse>(body), meta)
            } else {
                response.toFailure(errorMapper, ignoredErrors)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            if (e.isConnectivityError()) {
                NetworkResult.Failure.ConnectivityFailure(e)
            } else {
                NetworkResult.Failure.GenericFailure(e)
            }
        }
    }

    override suspend fun getRideHistory(): NetworkResult<ApiClientInfoResponse> {
        return try {
            // This call sends no auth header, unlike the other endpoints here.
            val response = api.getClientInfo()
            if (response.e()) {
                Logger.debug { "Successful: ${response.g().f0().k()}" }
                val body = response.a()
                val meta = (body as? ApiBody)?.meta
                NetworkResult.Success(convertBody<ApiClientInfoResponse>(body), meta)
            } else {
                response.toFailure(errorMapper, ignoredErrors)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            if (e.isConnectivityError()) {
                NetworkResult.Failure.ConnectivityFailure(e)
            } else {
                NetworkResult.Failure.GenericFailure(e)
            }
        }
    }

    override suspend fun getRide(eldeZoId: String): NetworkResult<ApiEldeZoResponse> {
        return try {
            val response = api.getEldeZo(
                authHeaderOf(this),
                eldeZoId
            )
            if (response.e()) {
                Logger.debug { "Successful: ${response.g().f0().k()}" }
                val body = response.a()
                val meta = (body as? ApiBody)?.meta
                NetworkResult.Success(convertBody<ApiEldeZoResponse>(body), meta)
            } else {
                response.toFailure(errorMapper, ignoredErrors)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            if (e.isConnectivityError()) {
                NetworkResult.Failure.ConnectivityFailure(e)
            } else {
                NetworkResult.Failure.GenericFailure(e)
            }
        }
    }

    override suspend fun getWallet(): NetworkResult<List<ApiPersonalDiscountTypeResponse>> {
        return try {
            val response = api.getPersonalDiscountTypes(
                authHeaderOf(this)
            )
            if (response.e()) {
                Logger.debug { "Successful: ${response.g().f0().k()}" }
                val body = response.a()
                val meta = (body as? ApiBody)?.meta
                // The element type is erased at runtime, so the `is T` check only confirms a List;
                // the element type is not verified.
                NetworkResult.Success(convertBody<List<ApiPersonalDiscountTypeResponse>>(body), meta)
            } else {
                response.toFailure(errorMapper, ignoredErrors)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            if (e.isConnectivityError()) {
                NetworkResult.Failure.ConnectivityFailure(e)
            } else {
                NetworkResult.Failure.GenericFailure(e)
            }
        }
    }

    // Accepts the payload itself, the payload wrapped in ApiBody, or a raw body when T is
    // String or ByteArray; anything else cannot be converted.
    private inline fun <reified T> convertBody(body: Any?): T {
        val converted: T? = when (body) {
            // A null body converts only when T is Unit; for any other T the cast gives null and
            // the call throws below.
            null -> Unit as? T
            is T -> body as T
            is ApiBody -> when {
                // The ApiBody branch is reached only when the body is not already a T, so a caller
                // asking for ApiBody itself receives the wrapper unchanged.
                body.data is T -> body.data as T
                // When T is String but data is not a String, data.toString() is returned, so a
                // wrapped object comes back as its text form and not as JSON.
                T::class.java == String::class.java -> body.data.toString() as T
                else -> null
            }
            is E_2 -> when {
                T::class.java == String::class.java -> body.x() as T
                T::class.java == ByteArray::class.java -> body.d() as T
                else -> null
            }
            else -> null
        }
        // Failed conversion throws here, inside the callers' try, so it surfaces as GenericFailure
        // and not as a crash.
        return converted
            ?: throw IllegalArgumentException("Failed to convert body '$body' to type ${T::class.java}")
    }

}
