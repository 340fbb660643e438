package app.network

import Rh.d

/**
 * Logs requests and responses, including headers and bodies, to the configured logger
 */
object HttpLoggingPlugin {

    /**
     * One log line per value, so a repeated header appears once for each value.
     */
    private fun logHeaders(logger: ((String) -> Unit)?, key: String, value: List<String>) {
        for (it in value) {
            logger?.invoke("$key: $it")
        }
    }

    private fun configurePlugin(c: Fg.c_2<HttpLoggingState>) {
        c.e { req, _ ->
            val logger = c.c().logger

            logger?.invoke("--> ${req.h().c()} ${req.i()}")
            req.a().b().forEach { (key, values) ->
                // Keep credentials out of the log
                val shown = if (key.equals("Authorization", ignoreCase = true)) "<redacted>" else values
                logger?.invoke("$key: $shown")
            }

            when (val body = req.d()) {
                // This body value is skipped; any other body is logged in its string form.
                Ng.c_2.a -> {}
                else -> logger?.invoke("$body")
            }
        }

        c.d(ClientHookInstaller) { response ->
            val logger = c.c().logger

            logger?.invoke("<-- ${response.f().q0()} ${Mg.e_2.d(response).y()}")

            response.a().e { key, values -> logHeaders(logger, key, values) }

            val (contentChannel, newContent) = Ug.f_2.a(response.b(), response)

            // The body is read from a copy of the channel so the response can still be consumed
            c.c().scope.d {
                val bodyText = contentChannel.a().P1()

                // Blank bodies produce no log line.
                if (bodyText.isNotBlank()) {
                    logger?.invoke(bodyText)
                }
            }

            // Later stages receive the response rebuilt around newContent rather than the original
            // body.
            val proceedWith = Jg.b_2.a(response.e1(), newContent)
            receive(proceedWith.f())
        }
    }

    val plugin: Fg.b_2<HttpLoggingState> = Fg.a("HttpLoggingPlugin", ::HttpLoggingState, ::configurePlugin)

}
