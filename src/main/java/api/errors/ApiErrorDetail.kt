package api.errors

import com.dormeria.lib.api.v1.models.ApiErrorBody.ApiError

/** The error whose message is shown to the user: the first one of the response. */
internal fun findDetail(apiErrors: List<ApiError>): ApiError? = apiErrors.firstOrNull()

internal fun ApiError.body(): String = message
