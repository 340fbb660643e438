package app.modules

/**
 * The payment provider's publishable key of the environment.
 */
class PublishableKeyModule(val publishableKey: String)
