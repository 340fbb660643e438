package app.network

import Pg.q_2
import app.serialization.parseRfc1123Date

/**
 * Passes the server's Date response header on to the configured time offset provider
 */
object DateHeaderPlugin {
    private fun configurePlugin(c: Fg.c_2<DateHeaderConfig>) {
        c.f { resp ->
            val dateHeader: String? = resp.a().a(q_2.a.k())

            // Responses without a Date header leave the provider untouched.
            if (dateHeader != null) {
                val serverDate = parseRfc1123Date(dateHeader)
                // With no provider configured, the parsed date is dropped.
                c.c().timeOffsetProvider?.let { timeServiceOffsets ->
                    timeServiceOffsets.updateServerTime(serverDate)
                }
            }
        }
    }

    val plugin: Fg.b_2<DateHeaderConfig> = Fg.a("DateHeaderPlugin", ::DateHeaderConfig, ::configurePlugin)
}
