package app.config

import java.util.Locale

/**
 * Gives access to the service config, the locale and the feature flags of an [AppConfiguration].
 */
class AppConfigAccessor(private val config: AppConfiguration) : AppConfig {

    override val serviceConfig : AppLink
        get() = config.serviceConfig

    override val locale: Locale
        get() = config.settings.locale

    override val featureFlags : Set<*>
        get() = config.featureFlags
}
