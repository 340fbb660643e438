package app.startup

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import coroutines.AppScope
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional

/**
 * Application-wide dependencies, registered once during startup.
 */
interface AppDependencies {

    /**
     * Optional rather than nullable, so callers check isPresent instead of comparing with null.
     */
    val optionalAccount: Optional<Any>

    val apiKey: String

    val ioDispatcher: Scheduler
    val mainDispatcher: Scheduler
    val defaultDispatcher: Scheduler
    val coroutineScope: AppScope

    /**
     * Application instance.
     */
    val application: Application

    /**
     * Application context.
     */
    val context: Context

    /**
     * Application resources.
     */
    val resources: Resources

    val featureFlags2: Set<Any>

    /**
     * Key-value store.
     */
    val preferences: SharedPreferences

    /**
     * The instance is assigned once, in registerModules during startup; code that reads it before
     * startup completes will throw.
     */
    companion object {

        /**
         * Application dependency container instance.
         */
        lateinit var instance: AppDependencies

        /** The instance, for the screens' component builders. */
        fun get(): AppDependencies = instance

        /** The instance, for the screens' component builders that take a provider. */
        val dependenciesHolder: javax.inject.Provider<AppDependencies> = javax.inject.Provider { instance }
    }
}
