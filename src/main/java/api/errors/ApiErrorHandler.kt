package api.errors

import app.api3.Interceptor
import app.selvatec.contact.SupportMessageSource

class ApiErrorHandler(
  private val notifier: SupportMessageSource
): Interceptor {

  override fun handleErrors(apiErrors: List<ApiError>, status: Int): Boolean {
    val detail = findDetail(apiErrors)

    // Only a 422 response with a detail is consumed. Anything else returns false and is left
    // unhandled.
    return if (status == 422 && detail != null) {
      notifier.publish(detail.body())
      true
    } else {
      false
    }
  }
}
