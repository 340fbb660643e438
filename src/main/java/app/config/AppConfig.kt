package app.config

import java.util.Locale

/**
 * Gives access to the service config, the locale and the feature flags.
 */
interface AppConfig {
    companion object {
        /** Shared instance; must be set before it is read. */
        lateinit var instance : AppConfig

        /** The instance, for the screens' component builders that take a provider. */
        val configHolder: javax.inject.Provider<AppConfig> = javax.inject.Provider { instance }

        /** The instance, for the screens' component builders. */
        fun get(): AppConfig = instance
    }

    val serviceConfig : AppLink
    val locale: Locale
    val featureFlags : Set<*>
}
