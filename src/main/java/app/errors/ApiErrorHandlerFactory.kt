/*
 * Creates the API error handler that reports errors through the given support message source.
 */
package app.errors

import app.api.SelectionPredicate
import app.selvatec.contact.SupportMessageSource

class ApiErrorHandlerFactory {

  fun createHandler(
      notifier: SupportMessageSource
  ): SelectionPredicate = NotifyingApiErrorHandler(notifier)
}
