/*
 * Builds the deep-link parser for a given environment. Only the environment's appLinkHost is read,
 * and the result is always a CreateRideDeepLinkParser.
 */
package app.deeplink2

import app.bootstrap.BootstrapRepository
import app.deeplink.DeepLinkParser
import app.environment.Environment
import app.format.TimeSource as TimeProvider

/**
 * Creates [DeepLinkParser] by environment
 */
internal class DeepLinkParserFactory {

    fun createDeepLinkParser(
        environment: Environment,
        bootstrapRepository: BootstrapRepository,
        timeProvider: TimeProvider
    ): DeepLinkParser {
        return CreateRideDeepLinkParser(environment.appLinkHost, bootstrapRepository, timeProvider)
    }
}
