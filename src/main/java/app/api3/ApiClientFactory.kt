/*
 * Builds an ApiClient from connection settings and turns a failed HTTP response into a failure
 * outcome. createApiClient wires an HTTP client, an auth header provider and an ApiService into a
 * RemoteApiClient. applyInterceptors runs on non-success responses: it reads any error body and
 * lets each interceptor claim the error.
 */
package app.api3

import com.dormeria.lib.api.v1.models.ApiErrorBody
import io.ktor.client.statement.HttpResponse
import io.ktor.util.reflect.TypeInfo
import service.ApiService
import auth.AuthHeaderProviderFactory
import outcome.Outcome
import util.logging.HttpClientFactory
import java.net.HttpURLConnection
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

fun createApiClient(
    baseUrl: String,
    requestHeaders: RequestHeaders,
    accessTokenProvider: AccessTokenProvider,
    interceptors: Set<Interceptor>,
    timeOffsetProvider: TimeOffsetProvider,
  configure: ((Any?) -> Unit)?
): ApiClient {
    val client = HttpClientFactory.create(baseUrl, requestHeaders, timeOffsetProvider, configure)
    val authHeaderProvider = AuthHeaderProviderFactory.create(accessTokenProvider)
    val apiService = ApiService(client)

    return RemoteApiClient(apiService, authHeaderProvider, interceptors)
}

@OptIn(ExperimentalStdlibApi::class)
suspend fun applyInterceptors(response: HttpResponse, interceptors: Collection<Interceptor>): Outcome.Failure {
    val type = typeOf<ApiErrorBody?>()
    val errorBody = response.call.bodyNullable(TypeInfo(ApiErrorBody::class, type)) as ApiErrorBody?
    val statusCode = response.status.value
    // A 502 status or a missing error body gives an empty error list, so interceptors still run
    // but see no API errors.
    val errors = if (statusCode == HttpURLConnection.HTTP_BAD_GATEWAY || errorBody == null) emptyList()
    else errorBody.apiErrors
    for (interceptor in interceptors) {
        // The first interceptor that returns true ends the loop, so later ones are not called; the
        // order follows the collection passed in.
        if (interceptor.onApiError(errors, statusCode)) {
            return Outcome.Failure.HttpError.Intercepted(errors, statusCode)
        }
    }
    return Outcome.Failure.HttpError.Generic(errors, statusCode)
}
