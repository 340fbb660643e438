package di

import app.userprofile.UserProfileRepository

/**
 * Centralized dependency container for global app-level features.
 *
 * Holds onto key repositories and singletons shared across the entire application lifecycle.
 */
interface AppComponent {
    val repository: UserProfileRepository

    /**
     * Reading instance before anything assigns it throws UninitializedPropertyAccessException, so
     * assign it before first use.
     */
    companion object {
        /**
         * Global instance of AppComponent.
         *
         * Must be initialized before access.
         */
        lateinit var instance: AppComponent

        fun get(): AppComponent = instance
    }
}
