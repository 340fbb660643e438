/*
 * Models the outcome of a network call as a closed hierarchy: a success with data and optional
 * meta, or one of four concrete failure kinds. Failure extends NetworkResult<Nothing>, so with
 * covariant T any failure can be assigned to a NetworkResult of any data type. API failures carry
 * the parsed errors and the status code, and intercepted ones also derive a kind from those two
 * values.
 */
package app.api

import com.dormeria.lib.api.v1.models.ApiBody
import com.dormeria.lib.api.v1.models.ApiErrorBody

sealed class NetworkResult<out T> {
    /** Successful API response with its data and meta. */
    data class Success<out T>(
        val data: T,
        val meta: ApiBody.Meta?,
    ) : NetworkResult<T>()

    sealed class Failure : NetworkResult<Nothing>() {
        /**
         * Sealed, so a when over Generic and InterceptedFailure is exhaustive without an else
         * branch.
         */
        sealed class ApiFailure : Failure() {
            abstract val errors: List<ApiErrorBody.ApiError>
            abstract val httpStatusCode: Int

            /** The API returned an error response. */
            data class Generic(
                override val errors: List<ApiErrorBody.ApiError>,
                override val httpStatusCode: Int,
            ) : ApiFailure()

            /**
             * The API returned an error response that was selected by one of the interceptors.
             */
            data class InterceptedFailure(
                override val errors: List<ApiErrorBody.ApiError>,
                override val httpStatusCode: Int,
            ) : ApiFailure() {
                enum class InterceptionKind {
                    AppVersionOutdated,

                    /** Any other interception. */
                    Other,
                }

                /**
                 * Computed once at construction. AppVersionOutdated needs both an error whose code
                 * equals VERSION_OUTDATED's code and status 406; the same error with status 400,
                 * or a 406 without it, gives Other.
                 */
                val kind: InterceptionKind =
                    when {
                        errors.any { it.code == ApiErrorCode.VERSION_OUTDATED.code }
                            && httpStatusCode == 406 ->
                            InterceptionKind.AppVersionOutdated
                        else ->
                            InterceptionKind.Other
                    }
            }
        }

        /** Connectivity issue */
        data class ConnectivityFailure(val error: Throwable) : Failure() {
            /**
             * throwable and exception both return error; being body properties, they take no part
             * in the data class equals, hashCode or copy.
             */
            val throwable: Throwable get() = error
            val exception: Throwable get() = error
        }

        /** Any other failure */
        data class GenericFailure(val error: Throwable) : Failure() {
            val throwable: Throwable get() = error
            val exception: Throwable get() = error
        }
    }
}
