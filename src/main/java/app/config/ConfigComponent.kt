package app.config

/**
 * Holder of the configuration slice of the app's component; start-up assigns the one component to it.
 */
interface ConfigComponent {

    companion object {
        /**
         * Assigned once at start-up (app.startup.AppModules); reading it earlier throws.
         */
        lateinit var instance: ConfigComponent
    }
}
