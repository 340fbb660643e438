/*
 * Reports whether a list of API errors is handled here: only a 422 status with a detail found by
 * findDetail qualifies, and that detail's body is then published to the notifier.
 */
package api.errors

import app.api.SelectionPredicate
import com.dormeria.lib.api.v1.models.ApiErrorBody.ApiError
import app.selvatec.contact.SupportMessageSource

class ApiErrorHandler(
  private val notifier: SupportMessageSource
): SelectionPredicate {

  override fun isSelectableAt(apiErrors: List<ApiError>, status: Int): Boolean {
    val detail = findDetail(apiErrors)

    return if (status == 422 && detail != null) {
      notifier.publish(detail.body())
      true
    } else {
      false
    }
  }
}
