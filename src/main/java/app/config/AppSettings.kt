/*
 * Describes the app locale and one settings record for each environment (demo, staging and
 * production). All three records have the same shape: an identifier, a secret and a realtime
 * database URL.
 */
package app.config

import java.util.Locale

/**
 * Locale and the Stellwerk and Firebase settings of each environment.
 */
interface AppSettings {
    val locale: Locale
    val demo: Demo
    val staging: Staging
    val production: Production

    data class Demo(val stellwerkSecret: String, val stellwerkIdentifier: String, val firebaseRealtimeDatabaseUrl: String)

    data class Staging(val stellwerkSecret: String, val stellwerkIdentifier: String, val firebaseRealtimeDatabaseUrl: String)

    data class Production(val stellwerkSecret: String, val stellwerkIdentifier: String, val firebaseRealtimeDatabaseUrl: String)
}
