/*
 * Claims API errors with status 422 that carry a terms-not-accepted code by calling the refresher
 * and returning true; any other error returns false.
 */
package app.payment9

import app.api3.Interceptor
import com.dormeria.lib.api.v1.models.ApiErrorBody
import app.provider.Refresher

internal class TermsNotAcceptedHandler(private val tosNotAcceptedSignaler: Refresher) : Interceptor {
  override fun onApiError(apiErrors: List<ApiErrorBody.ApiError>, statusCode: Int): Boolean {
    return if (statusCode == 422 && isTermsNotAccepted(apiErrors)) {
      tosNotAcceptedSignaler.refresh()
      true
    } else {
      false
    }
  }
}
