/*
 * Classifies throwables as connectivity errors and turns unsuccessful Retrofit responses into API
 * failure results. The connectivity check is a type test against five java.net and java.nio
 * exception types, and a null throwable is never a connectivity error. toFailure reads the status
 * code and parses error items from the error body. It then picks the intercepted variant when any
 * predicate selects the parsed errors.
 */
package app.api

import api.client.ItemProvider
import retrofit2.Response
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.channels.ClosedChannelException

fun isConnectivityError(error: Throwable?): Boolean {
    return error.isConnectivityException()
}

/**
 * The extension and the top-level function would otherwise compile to the same static JVM
 * signature, so this one gets its own JVM name.
 */
@JvmName("isConnectivityErrorOf")
fun Throwable.isConnectivityError(): Boolean = isConnectivityError(this)

/**
 * The is checks also match subclasses of these exception types.
 */
private fun Throwable?.isConnectivityException(): Boolean {
    return this is SocketException ||
        this is SocketTimeoutException ||
        this is UnknownHostException ||
        this is ClosedChannelException ||
        this is ConnectException
}

internal fun Response<*>.toFailure(
    errorsParser: ItemProvider,
    interceptors: Collection<SelectionPredicate>,
): NetworkResult.Failure.ApiFailure {
    val httpStatusCode = code()
    // The body of a 502 response is not parsed for errors.
    val errors = when (httpStatusCode) {
        502 -> emptyList()
        else -> errorsParser.getItems(errorBody())
    }
    return when {
        // One predicate returning true is enough; an empty interceptor collection always yields
        // Generic.
        interceptors.any { it.isSelectableAt(errors, httpStatusCode) } ->
            NetworkResult.Failure.ApiFailure.InterceptedFailure(errors, httpStatusCode)
        else ->
            NetworkResult.Failure.ApiFailure.Generic(errors, httpStatusCode)
    }
}
