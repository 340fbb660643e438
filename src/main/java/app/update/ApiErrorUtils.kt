/*
 * Checks whether any API error in a list carries the version-outdated error code. An empty list
 * gives false.
 */
package app.update

import app.api.ApiErrorCode
import com.dormeria.lib.api.v1.models.ApiErrorBody

internal fun List<ApiErrorBody.ApiError>.isVersionOutdated() = hasVersionOutdatedError()

private fun List<ApiErrorBody.ApiError>.hasVersionOutdatedError() =
    any { it.code == ApiErrorCode.VERSION_OUTDATED.code }
