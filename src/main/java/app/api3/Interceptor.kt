package app.api3

import com.dormeria.lib.api.v1.models.ApiErrorBody

/**
 * Looks at the errors of a failed response; returning true claims them, so the call ends as an
 * intercepted failure.
 */
interface Interceptor {
    fun onApiError(apiErrors: List<ApiErrorBody.ApiError>, statusCode: Int): Boolean
}
