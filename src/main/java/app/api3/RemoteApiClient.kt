package app.api3

import Pg.y_2
import service.ApiService
import auth.AuthHeaderProvider
import app.serialization.isNetworkException
import models.ApiBody
import models.ApiPersonalDiscountTypeResponse
import outcome.Outcome
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

internal class RemoteApiClient(
    private val api: ApiService,
    private val authHeaderProvider: AuthHeaderProvider,
    private val interceptors: Set<Interceptor>
) : ApiClient {
    private val authHeader get() = authHeaderProvider.provide()

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun fetchPersonalDiscountTypes(): Outcome<List<ApiPersonalDiscountTypeResponse>, ApiBody.Meta> = try {
        val response = api.send(authHeader)
        // The body is decoded only when this check on the response status passes; anything else
        // becomes a failure outcome.
        if (y_2.b(response.f())) {
            val type = typeOf<ApiBody<List<ApiPersonalDiscountTypeResponse>>>()
            val responseBody = response.e1().a(Zg.b_2.c(type.javaType, ApiBody::class, type)) as ApiBody<List<ApiPersonalDiscountTypeResponse>>
            val meta = responseBody.meta
            // Either the body itself or its data has to be the expected list
            val data = when {
                (responseBody as Any) is List<*> -> responseBody
                responseBody.data is List<*> -> responseBody.data
                else -> null
            } ?: throw IllegalArgumentException("Failed to convert body '$responseBody' to type ${List::class}")
            Outcome.SuccessOutcome(value = data as List<ApiPersonalDiscountTypeResponse>, meta = meta)
        } else {
            applyInterceptors(response, interceptors)
        }
    } catch(exception: Exception) {
        // Cancellation is rethrown so coroutine cancellation still propagates instead of becoming
        // a failure.
        if (exception is CancellationException) {
            throw exception
        } else if (exception.isNetworkException()) {
            Outcome.Failure.ConnectivityFailure(exception)
        } else {
            Outcome.Failure.GenericFailure(exception)
        }
    }
}
