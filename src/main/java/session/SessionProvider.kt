package session

/**
 * Holder of the session slice of the app's component; start-up assigns the one component to it.
 */
interface SessionProvider {

    companion object {
        /**
         * Assigned once at start-up (app.startup.AppModules); reading it earlier throws.
         */
        lateinit var instance: SessionProvider
    }
}
