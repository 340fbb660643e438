package app.environment

import app.config.AppLink
import java.util.Locale

/**
 * The backend and service settings the app runs with, resolved once at start by
 * [EnvironmentResolver].
 *
 * @property name the name of the selected environment (demo, staging or production).
 * @property baseUrl the base URL of the passenger API, ending with a slash.
 * @property optionalAccount the account of the Firebase app, absent when the default one is used.
 */
class Environment(
    val name: String,
    val baseUrl: String,
    val clientIdentifier: String,
    val clientSecret: String,
    val publishableKey: String,
    val firebaseDatabaseUrl: String,
    val appLinkHost: String,
    val optionalAccount: String?,
    val locale: Locale,
    val featureFlags: Set<*>,
    val serviceConfig: AppLink,
)
