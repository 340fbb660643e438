package app.environment

import android.content.Context
import app.config.AppConfig
import app.config.AppSettings

/**
 * Builds the [Environment] from the bundled [AppSettings] and the [AppConfig].
 *
 * Which of the demo, staging and production settings applies, and the base URL of the passenger
 * API, are read from the app's resources (environment_name, environment_base_url), so that a run
 * is pointed at the backend on this machine by a setting rather than by code.
 */
object EnvironmentResolver {

    fun create(
        context: Context,
        settings: AppSettings,
        config: AppConfig,
        customDomain: String,
    ): Environment {
        val name = context.getString(R.string.environment_name)
        val (identifier, secret, firebaseDatabaseUrl) = when (name) {
            "production" -> settings.production.let { Triple(it.stellwerkIdentifier, it.stellwerkSecret, it.firebaseRealtimeDatabaseUrl) }
            "staging" -> settings.staging.let { Triple(it.stellwerkIdentifier, it.stellwerkSecret, it.firebaseRealtimeDatabaseUrl) }
            "demo" -> settings.demo.let { Triple(it.stellwerkIdentifier, it.stellwerkSecret, it.firebaseRealtimeDatabaseUrl) }
            else -> throw IllegalArgumentException("Unknown environment: $name")
        }
        return Environment(
            name = name,
            baseUrl = context.getString(R.string.environment_base_url),
            clientIdentifier = identifier,
            clientSecret = secret,
            publishableKey = context.getString(R.string.environment_publishable_key),
            firebaseDatabaseUrl = firebaseDatabaseUrl,
            appLinkHost = customDomain,
            optionalAccount = null,
            locale = config.locale,
            featureFlags = config.featureFlags,
            serviceConfig = config.serviceConfig,
        )
    }
}
