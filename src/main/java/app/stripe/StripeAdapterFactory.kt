/*
 * Builds a StripeAdapter by wrapping the given provider in StripeActionHandler.
 */
package app.stripe

internal class StripeAdapterFactory {
    fun create(getStripeAction: InitializerProvider): StripeAdapter {
        return StripeActionHandler(getStripeAction)
    }
}
