package app.config

import java.util.Locale

/**
 * Gives access to the service config, the locale and the feature flags of an [AppConfiguration].
 */
class AppConfigAccessor(private val config: AppConfiguration) {

    val serviceConfig : AppLink
        get() = config.serviceConfig

    val locale: Locale
        get() = config.settings.locale

    val featureFlags : Set<*>
        get() = config.featureFlags
}
