/*
 * Logs each request's method, URL, headers and body, and each response's status, URL, headers and
 * body through ClientHookInstaller. The response body channel is split in two. One copy is drained
 * on the configured scope for logging, and the other backs a new call that continues the pipeline,
 * so callers still read the whole body.
 */
package app.network

import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.observer.wrapWithContent
import io.ktor.client.statement.request
import io.ktor.client.utils.EmptyContent
import io.ktor.util.split
import io.ktor.utils.io.InternalAPI
import io.ktor.utils.io.toByteArray
import kotlinx.coroutines.launch

/**
 * Logs requests and responses, including headers and bodies, to the configured logger
 */
object HttpLoggingPlugin {

    /**
     * Writes one line per value, so a header with several values appears several times.
     */
    private fun logHeaders(logger: ((String) -> Unit)?, key: String, value: List<String>) {
        for (it in value) {
            logger?.invoke("$key: $it")
        }
    }

    @OptIn(InternalAPI::class)
    private fun configurePlugin(c: ClientPluginBuilder<HttpLoggingState>) {
        c.onRequest { req, _ ->
            val logger = c.pluginConfig.logger

            logger?.invoke("--> ${req.method.value} ${req.url}")
            req.headers.entries().forEach { (key, values) ->
                // Keep credentials out of the log
                val shown = if (key.equals("Authorization", ignoreCase = true)) "<redacted>" else values
                logger?.invoke("$key: $shown")
            }

            when (val body = req.body) {
                // A request without a body logs nothing here, and any other content is logged
                // through its toString.
                EmptyContent -> {}
                else -> logger?.invoke("$body")
            }
        }

        c.on(ClientHookInstaller) { response ->
            val logger = c.pluginConfig.logger

            logger?.invoke("<-- ${response.status.value} ${response.request.url}")

            response.headers.forEach { key, values -> logHeaders(logger, key, values) }

            val (contentChannel, newContent) = response.rawContent.split(response)

            // The body is read from a copy of the channel so the response can still be consumed
            c.pluginConfig.scope.launch {
                // The body is decoded as UTF-8 on the configured scope, so this line may be logged
                // after the call has already returned.
                val bodyText = contentChannel.toByteArray().decodeToString()

                if (bodyText.isNotBlank()) {
                    logger?.invoke(bodyText)
                }
            }

            val proceedWith = response.call.wrapWithContent(newContent)
            receive(proceedWith.response)
        }
    }

    val plugin: ClientPlugin<HttpLoggingState> = createClientPlugin("HttpLoggingPlugin", ::HttpLoggingState, ::configurePlugin)

}
