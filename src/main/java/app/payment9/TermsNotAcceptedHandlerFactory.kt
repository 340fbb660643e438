/*
 * Creates a terms-not-accepted handler for the given refresher, typed only as an Interceptor.
 */
package app.payment9

import app.api3.Interceptor
import app.provider.Refresher

internal class TermsNotAcceptedHandlerFactory {
  fun createHandler(signaler: Refresher): Interceptor =
    TermsNotAcceptedHandler(tosNotAcceptedSignaler = signaler)
}
