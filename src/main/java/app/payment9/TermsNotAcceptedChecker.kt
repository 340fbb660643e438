/*
 * Reports whether any API error in the list has either of the two terms-not-accepted codes; an
 * empty list gives false.
 */
package app.payment9

import app.api.ApiErrorCode
import com.dormeria.lib.api.v1.models.ApiErrorBody

internal fun isTermsNotAccepted(apiErrors: List<ApiErrorBody.ApiError>): Boolean = apiErrors.hasTermsNotAccepted()

private fun List<ApiErrorBody.ApiError>.hasTermsNotAccepted(): Boolean = isNotEmpty() && any {
  it.code == ApiErrorCode.CURRENT_TERMS_NOT_ACCEPTED.code ||
    it.code == ApiErrorCode.TERMS_NOT_ACCEPTED.code
}
