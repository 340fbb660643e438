/*
 * Builds the Dagger API component from the app-wide base URL provider and a newly built platform
 * API module.
 */
package app.payment

import api.client.ApiServiceProvider
import app.startup.AppDependencies

fun buildApiClient(): ApiServiceProviderComponent = DaggerApiServiceProviderComponent
    .builder()
    .baseUrlProviderApiModule(AppDependencies.baseUrlProvider)
    .platformApiModule(ApiServiceProvider.buildPlatformApiModule())
    .build()
