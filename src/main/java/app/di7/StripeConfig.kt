/*
 * Wraps the Stripe publishable key in a single-field class.
 */
package app.di7

class StripeConfig(val stripePublishableKey: String )
