package location

import network.interceptor.OriginListener

/**
 * Gives the drawer's log-out the listener that every logout reaches (the same set the backend's unauthorized
 * answers reach).
 */
interface LocationModule {
    fun originListener(): OriginListener

    companion object {
        /** Must be assigned before first read (app.startup.AppModules). */
        lateinit var instance: LocationModule
    }
}
