/*
 * Reads the Date header of each response, parses it as an RFC 1123 date and passes the result to
 * the time offset provider held in DateHeaderConfig. Nothing changes when the header is missing,
 * when its value cannot be parsed, or when no provider is configured.
 */
package app.network

import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.http.HttpHeaders
import java.time.format.DateTimeParseException
import app.serialization.parseRfc1123Date

/**
 * Passes the server's Date response header on to the configured time offset provider
 */
object DateHeaderPlugin {
    private fun configurePlugin(c: ClientPluginBuilder<DateHeaderConfig>) {
        c.onResponse { resp ->
            val dateHeader: String? = resp.headers[HttpHeaders.Date]

            if (dateHeader != null) {
                // The return ends only this response's handler, so a malformed header never fails
                // the call.
                val serverDate = try { dateHeader.parseRfc1123Date() } catch (e: DateTimeParseException) { return@onResponse }
                c.pluginConfig.timeOffsetProvider?.let { timeServiceOffsets ->
                    timeServiceOffsets.updateOffsetFromLocal(serverDate)
                }
            }
        }
    }

    val plugin: ClientPlugin<DateHeaderConfig> = createClientPlugin("DateHeaderPlugin", ::DateHeaderConfig, ::configurePlugin)
}
