/*
 * Supplies a Preferences instance, a string supplier and the background coroutine context through
 * the Providers companion of AppModule.
 */
package provider

import android.content.Context
import com.stripe.android.PaymentConfiguration as DeviceInfo
import concurrent.AppDispatchers
import kotlin.coroutines.CoroutineContext
import com.stripe.android.core.Logger as Preferences

interface AppModule {
    companion object Providers {
        fun createStorage(): Preferences = Preferences.getInstance(false)

        /**
         * The lambda reads publishableKey from DeviceInfo.getInstance(context) on each call, not
         * once when the supplier is created.
         */
        fun createStringSupplier(context: Context): () -> String = {
            DeviceInfo
                .getInstance(context)
                .publishableKey
        }

        fun backgroundContext(): CoroutineContext = AppDispatchers.background()
    }
}
