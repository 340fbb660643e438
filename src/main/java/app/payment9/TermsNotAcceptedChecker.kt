package app.payment9

import errorcode.ApiErrorCode
import models.ErrorBody

internal fun isTermsNotAccepted(apiErrors: List<ErrorBody.ErrorItem>): Boolean = apiErrors.hasTermsNotAccepted()

/**
 * True when any item has either terms error code. An empty list gives false.
 */
private fun List<ErrorBody.ErrorItem>.hasTermsNotAccepted(): Boolean = isNotEmpty() && any {
  it.code == ApiErrorCode.CURRENT_TERMS_NOT_ACCEPTED.value ||
    it.code == ApiErrorCode.TERMS_NOT_ACCEPTED.value
}
