package api.errors

import com.dormeria.lib.api.v1.models.ApiErrorBody.ApiError

/**
 * The error that the payment account's provider (SelvaTec) raised, whose message is shown with the offer to contact
 * support: the first one of the response whose code is the provider's.
 */
internal fun findDetail(apiErrors: List<ApiError>): ApiError? = apiErrors.firstOrNull { it.code.startsWith("selvatec_") }

internal fun ApiError.body(): String = message
