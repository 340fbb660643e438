package app.network

/**
 * Fails requests whose Authorization header still holds the placeholder for a missing user
 */
object AuthorizationPlugin {
    private fun configurePlugin(c: Fg.c_2<Unit>) {
        c.e { req, _ ->
            val authHeader = req.a().j("Authorization")

            // A missing header, or one without the placeholder, lets the request through
            // unchanged.
            if (authHeader?.contains("<unauthorized>") == true) {
                // An IOException subclass, so I/O error handling also catches it.
                throw AuthorizationException(
                    "Authorization header cannot be applied to '${req.i()}' because the user is not authenticated. Are you " +
                            "calling authenticated API without user being logged in?"
                )
            }
        }
    }

    val plugin: Fg.b_2<Unit> = Fg.b("AuthorizationPlugin", ::configurePlugin)
}
