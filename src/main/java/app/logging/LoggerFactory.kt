/*
 * Builds what the Sentry log sink needs. createMetaData turns the app id, version and environment
 * name into tags, and createLogger combines those tags with a context and auth state to make a
 * SentryLogger.
 */
package app.logging

import android.content.Context
import app.di2.AuthViewModelState
import app.environment.Environment
import logging.Logger

class LoggerFactory {

    fun createMetaData(appId: String, appVersion: String, environment: Environment) =
        SentryMetaData(
            wlAppIdTag = appId,
            versionTag = appVersion,
            environmentTag = environment.name
        )

    fun createLogger(
        context: Context,
        metaData: SentryMetaData,
        userAuthRepository: AuthViewModelState
    ): Logger.Sink = SentryLogger(
        context = context,
        sentryMetaData = metaData,
        userAuthRepo = userAuthRepository
    )
}
