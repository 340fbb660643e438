/*
 * Builds an ApiErrorHandler around the given notifier and exposes it only as a SelectionPredicate.
 */
package api.errors

import app.api.SelectionPredicate
import app.selvatec.contact.SupportMessageSource

class ApiErrorHandlerFactory() {

  fun create(notifier: SupportMessageSource): SelectionPredicate {
    return ApiErrorHandler(notifier)
  }
}
