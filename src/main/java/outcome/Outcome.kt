/*
 * Models an API call's result as a Success carrying untyped data and optional meta, or as a
 * Failure. A Failure is an HTTP error with an error list and status code, a connectivity error, or
 * another thrown error.
 */
package outcome

import com.dormeria.lib.api.v1.models.ApiBody
import com.dormeria.lib.api.v1.models.ApiErrorBody

sealed class Outcome {
    data class Success(val data: Any?, val meta: ApiBody.Meta?): Outcome()
    sealed class Failure: Outcome() {
        sealed class HttpError: Failure() {
            abstract val errors: List<ApiErrorBody.ApiError>
            abstract val httpStatusCode: Int

            data class Generic(override val errors: List<ApiErrorBody.ApiError>, override val httpStatusCode: Int): HttpError()
            data class Intercepted(override val errors: List<ApiErrorBody.ApiError>, override val httpStatusCode: Int): HttpError()
        }

        data class Connectivity(val error: Throwable): Failure()
        data class Generic(val error: Throwable): Failure()
    }
}
