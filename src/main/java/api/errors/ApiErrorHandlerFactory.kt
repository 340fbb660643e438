package api.errors

import app.api3.Interceptor
import app.selvatec.contact.SupportMessageSource

class ApiErrorHandlerFactory() {

  /**
   * Each call builds a new handler bound to the given notifier.
   */
  fun create(notifier: SupportMessageSource): Interceptor {
    return ApiErrorHandler(notifier)
  }
}
