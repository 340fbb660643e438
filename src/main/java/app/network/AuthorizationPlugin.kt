/*
 * Stops any outgoing request whose Authorization header contains the placeholder marker by
 * throwing before the request is sent. The AuthorizationException it throws is an IOException, so
 * callers see it as they would a network failure.
 */
package app.network

import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.api.createClientPlugin

/**
 * Fails requests whose Authorization header still holds the placeholder for a missing user
 */
object AuthorizationPlugin {
    private fun configurePlugin(c: ClientPluginBuilder<Unit>) {
        c.onRequest { req, _ ->
            val authHeader = req.headers["Authorization"]

            // A missing header gives null, and the == true check treats that as allowed.
            if (authHeader?.contains("<unauthorized>") == true) {
                throw AuthorizationException(
                    "Authorization header cannot be applied to '${req.url}' because the user is not authenticated. Are you " +
                            "calling authenticated API without user being logged in?"
                )
            }
        }
    }

    val plugin: ClientPlugin<Unit> = createClientPlugin("AuthorizationPlugin", ::configurePlugin)
}
