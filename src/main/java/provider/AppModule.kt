package provider

import android.content.Context
import app.payment7.DeviceInfo
import dispatch.AppDispatchers
import kotlin.coroutines.CoroutineContext
import storage.Preferences

interface AppModule {
    companion object Providers {
        fun createStorage(): Preferences = Preferences.create(false)

        /**
         * Each call of the returned supplier reads DeviceInfo again instead of caching the first
         * value.
         */
        fun createStringSupplier(context: Context): () -> String = {
            DeviceInfo
                .from(context)
                .stringValue()
        }

        fun backgroundContext(): CoroutineContext = AppDispatchers.background()
    }
}
