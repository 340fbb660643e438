package app.api3

import Mg.c_2
import service.ApiService
import auth.AuthHeaderProviderFactory
import models.ErrorBody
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
    // The same request headers, time offset provider and configure callback apply to every request
    // this client sends.
    val client = HttpClientFactory.create(baseUrl, requestHeaders, timeOffsetProvider, configure)
    val authHeaderProvider = AuthHeaderProviderFactory.create(accessTokenProvider)
    val apiService = ApiService(client)

    return RemoteApiClient(apiService, authHeaderProvider, interceptors)
}

@OptIn(ExperimentalStdlibApi::class)
suspend fun applyInterceptors(response: c_2, interceptors: Collection<Interceptor>): Outcome.Failure {
    val type = typeOf<ErrorBody?>()
    val errorBody = response.e1().a(Zg.b_2.c(type.javaType, ErrorBody::class, type)) as ErrorBody?
    val statusCode = response.f().q0()
    // A 502 response or a missing error body yields an empty error list, so interceptors still run
    // with the status code alone.
    val errors = if (statusCode == HttpURLConnection.HTTP_BAD_GATEWAY || errorBody == null) emptyList()
    else errorBody.errors ?: emptyList()
    // Interceptors run in the iteration order of the collection, and the first one that returns
    // true decides the result.
    for (interceptor in interceptors) {
        if (interceptor.intercept(errors, statusCode)) {
            return Outcome.Failure.HttpError.InterceptedHttpError(errors, statusCode)
        }
    }
    // Reached only when no interceptor claimed the errors.
    return Outcome.Failure.HttpError.GenericHttpError(errors, statusCode)
}
