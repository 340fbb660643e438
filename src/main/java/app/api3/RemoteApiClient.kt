/*
 * Implements ApiClient on top of ApiService. Each call sends a request with a fresh auth header. A
 * successful body becomes a success outcome, and any other status goes to applyInterceptors.
 * Exceptions become failure outcomes, except cancellation, which is rethrown.
 */
package app.api3

import io.ktor.http.isSuccess
import io.ktor.util.reflect.TypeInfo
import service.ApiService
import auth.AuthHeaderProvider
import app.serialization.isNetworkException
import com.dormeria.lib.api.v1.models.ApiBody
import com.dormeria.lib.api.v1.models.ApiPersonalDiscountTypeResponse
import outcome.Outcome
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

internal class RemoteApiClient(
    private val api: ApiService,
    private val authHeaderProvider: AuthHeaderProvider,
    private val interceptors: Set<Interceptor>
) : ApiClient {
    /**
     * A getter, so the provider is asked again on every request rather than once at construction.
     */
    private val authHeader get() = authHeaderProvider.provide()

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun fetchPersonalDiscountTypes(): Outcome = try {
        val response = api.send(authHeader)
        if (response.status.isSuccess()) {
            val type = typeOf<ApiBody<List<ApiPersonalDiscountTypeResponse>>>()
            val responseBody = response.call.bodyNullable(TypeInfo(ApiBody::class, type)) as ApiBody<List<ApiPersonalDiscountTypeResponse>>
            val meta = responseBody.meta
            // Either the body itself or its data has to be the expected list
            val data = when {
                (responseBody as Any) is List<*> -> responseBody
                // For the usual wrapped body the list comes from data. If neither branch matches,
                // the elvis throws, and the catch below turns that into a generic failure.
                responseBody.data is List<*> -> responseBody.data
                else -> null
            } ?: throw IllegalArgumentException("Failed to convert body '$responseBody' to type ${List::class}")
            Outcome.Success(data = data as List<ApiPersonalDiscountTypeResponse>, meta = meta)
        } else {
            applyInterceptors(response, interceptors)
        }
    } catch(exception: Exception) {
        if (exception is CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of becoming a failure
            // outcome.
            throw exception
        } else if (exception.isNetworkException()) {
            Outcome.Failure.Connectivity(exception)
        } else {
            Outcome.Failure.Generic(exception)
        }
    }
}
