/*
 * Builds an ApiClient by handing the shared AppDependencies and BootstrapProvider instances to
 * AddressFormatter's builder.
 */
package app.di

import app.bootstrap.BootstrapProvider
import app.startup.AppDependencies

object ApiClientFactory {

    fun createApiClient(): ApiClient {
        return AddressFormatter.builder()
            .appDependencies(AppDependencies.Companion.get())
            .bootstrapProvider(BootstrapProvider.Companion.get())
            .build()
    }
}
