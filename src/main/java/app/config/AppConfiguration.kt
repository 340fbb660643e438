package app.config

/**
 * What the application hands to start-up: the bundled settings, the app links, the service config
 * and the feature flags.
 */
class AppConfiguration(
    val settings: AppSettings,
    val appLink: AppLink,
    val serviceConfig: AppLink,
    val featureFlags: Set<*>,
)
