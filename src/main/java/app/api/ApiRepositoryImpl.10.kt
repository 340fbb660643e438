package app.api

import Mj.x_2
import api.client.ItemProvider
import app.di2.ConfigStore
import com.dormeria.lib.api.v1.models.ApiAuthenticatedUserResponse
import com.dormeria.lib.api.v1.models.ApiBody
import com.dormeria.lib.api.v1.models.ApiClientChallengeRequest
import com.dormeria.lib.api.v1.models.ApiEldeZoResponse
import com.dormeria.lib.api.v1.models.ApiSignUpRequest
import com.dormeria.lib.api.v1.models.ApiTicketingVoucherResponse
import com.dormeria.lib.api.v1.models.ApiUserFlagsRequest
import java.util.concurrent.CancellationException
import kotlin.reflect.KClass
import logging.Logger
import yi.E_2

internal class ApiRepositoryImpl(
    private val api: PassengerApi,
    private val errorMapper: ItemProvider,
    private val sessionStore: ConfigStore,
    private val ignoredErrors: Set<KClass<out Throwable>>,
) : ApiRepository {

    override suspend fun updateUserFlags(body: ApiUserFlagsRequest): NetworkResult<ApiAuthenticatedUserResponse> = callApi {
        api.updateUserFlags(authHeader, ApiBody(body))
    }

    override suspend fun signUp(request: ApiSignUpRequest): NetworkResult<ApiAuthenticatedUserResponse> = callApi {
        api.signUp(authHeader, ApiBody(request))
    }

    override suspend fun requestClientChallenge(token: String, body: ApiClientChallengeRequest): NetworkResult<Unit> = callApi {
        api.submitClientChallengeSolution(token, ApiBody(body))
    }

    override suspend fun cancelTicketingVoucher(activationCode: Int): NetworkResult<List<ApiTicketingVoucherResponse>> = callApi {
        api.getActiveUserTicketingVouchers(authHeader, activationCode)
    }

    override suspend fun getEldeZo(rideId: Int): NetworkResult<List<ApiEldeZoResponse>> = callApi {
        api.getEldeZoList(authHeader, rideId)
    }

    /**
     * Runs the request and converts a successful response body to [T].
     * Failed responses and thrown exceptions are turned into failure results;
     * cancellation is passed on.
     */
    private suspend inline fun <reified T : Any> callApi(crossinline block: suspend () -> x_2<*>): NetworkResult<T> {
        return try {
            val response = block()

            if (response.e()) {
                Logger.d { "Successful: ${response.g().f0().k()}" }
                val body = response.a()
                // Meta is only carried over when the body is an ApiBody wrapper; every other body
                // type yields null meta.
                val meta = (body as? ApiBody<*>)?.meta
                val converted: T? = when (body) {
                    // A missing body converts only when T is Unit; for any other T the cast gives
                    // null and the requireNotNull below fails.
                    null -> Unit as? T
                    is T -> body
                    is ApiBody<*> -> when {
                        // Unwraps the payload when it already has type T; this check needs the
                        // reified T of the inline function.
                        body.data is T -> body.data as T
                        // When the payload is not a String, String targets fall back to its
                        // toString() text.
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
                // The exception thrown here is caught below and returned as a GenericFailure, so a
                // conversion mismatch never leaves this function as an exception.
                val result = requireNotNull(converted) { "Failed to convert body '$body' to type ${T::class.java}" }
                NetworkResult.Success(result, meta)
            } else {
                response.toFailure(errorMapper, ignoredErrors)
            }
        } catch (ce: CancellationException) {
            // Rethrown before the general catch so that coroutine cancellation keeps propagating;
            // without it, a cancelled call would be reported as a GenericFailure.
            throw ce
        } catch (e: Exception) {
            if (e.isConnectivityError()) NetworkResult.Failure.ConnectivityFailure(e) else NetworkResult.Failure.GenericFailure(e)
        }
    }
}
