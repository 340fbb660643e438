package app.api3

import app.api.SelectionPredicate
import com.dormeria.lib.api.v1.models.ApiErrorBody

/**
 * Looks at the errors of a failed response; returning true claims them, so the call ends as an
 * intercepted failure.
 */
interface Interceptor : SelectionPredicate {
    fun onApiError(apiErrors: List<ApiErrorBody.ApiError>, statusCode: Int): Boolean

    /** The app's ApiService asks its error handlers the same question. */
    override fun isSelectableAt(apiErrors: List<ApiErrorBody.ApiError>, statusCode: Int): Boolean =
        onApiError(apiErrors, statusCode)
}
