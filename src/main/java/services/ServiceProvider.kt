package services

/**
 * Holder of the services slice of the app's component; start-up assigns the one component to it.
 */
interface ServiceProvider {

    companion object {
        /**
         * Assigned once at start-up (app.startup.AppModules); reading it earlier throws.
         */
        lateinit var instance: ServiceProvider
    }
}
