/*
 * For 422 responses with a parsable error, shows that error's message through the notifier and
 * reports the error as handled.
 */
package app.errors

import app.api.SelectionPredicate
import com.dormeria.lib.api.v1.models.ApiErrorBody
import app.selvatec.contact.SupportMessageSource

internal class NotifyingApiErrorHandler(
  private val notifier: SupportMessageSource,
) : SelectionPredicate {

  override fun isSelectableAt(apiErrors: List<ApiErrorBody.ApiError>, statusCode: Int): Boolean {
    val errorMessage = ApiErrorParser.parse(apiErrors)
    // 422 Unprocessable Entity: the error text is shown to the user
    if (statusCode == 422 && errorMessage != null) {
      notifier.showMessage(errorMessage.message)
      return true
    }
    // Any other status code, or a missing parsed message, leaves the error unhandled.
    return false
  }
}
