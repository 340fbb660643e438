package app.notification

import app.startup.AppDependencies

/**
 * Builds the [ApiService] from the app-wide dependencies
 */
object NotificationConfigs {
    fun buildDefaultConfig(): ApiService {
        // Nothing is cached; every call reads AppDependencies.instance and builds again.
        return AddressFormatter.builder()
            .dependencies(AppDependencies.instance)
            .build()
    }
}
