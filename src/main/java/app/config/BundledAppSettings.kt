package app.config

import java.util.Locale

/**
 * The settings bundled with the app. The client identifiers, secrets and database URLs are those of
 * the backend stand-in on this machine, one set for each environment.
 */
class BundledAppSettings(override val locale: Locale = Locale.getDefault()) : AppSettings {
    override val demo = AppSettings.Demo("demo-secret", "passenger-demo", "http://127.0.0.1:9000/?ns=passenger-demo")

    override val staging = AppSettings.Staging("staging-secret", "passenger-staging", "http://127.0.0.1:9000/?ns=passenger-staging")

    override val production = AppSettings.Production("production-secret", "passenger", "http://127.0.0.1:9000/?ns=passenger")
}
