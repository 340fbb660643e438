package api.client

import app.api.ApiService

/**
 * Provides an [ApiService]; a global instance of the provider is held in the companion.
 */
interface ApiServiceProvider {
    val service: ApiService

    companion object Companion {
        /**
         * Must be assigned before first access, or reading it throws an
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: ApiServiceProvider

        /** The instance, for the screens' component builders. */
        fun get(): ApiServiceProvider = instance
    }
}
