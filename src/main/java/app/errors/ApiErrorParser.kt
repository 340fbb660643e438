package app.errors

import com.dormeria.lib.api.v1.models.ApiErrorBody

/** Picks the error whose message is shown to the user: the first one of the response. */
internal object ApiErrorParser {
    fun parse(apiErrors: List<ApiErrorBody.ApiError>): ApiErrorBody.ApiError? = apiErrors.firstOrNull()
}
