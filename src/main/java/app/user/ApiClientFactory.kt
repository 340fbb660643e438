/*
 * Assembles a UserComponent through the ApiClient builder, supplying the shared instances of the
 * app, core, profile and network dependency holders before building it.
 */
package app.user

import app.startup.AppDependencies
import app.bootstrap.BootstrapProvider as CoreDependencies
import api.client.ApiServiceProvider as NetworkDependencies
import di.AppComponent as ProfileDependencies

fun createClient(): UserComponent = ApiClient
    .builder()
    .appDependencies(AppDependencies.instance)
    .coreDependencies(CoreDependencies.instance)
    .profileDependencies(ProfileDependencies.instance)
    .networkDependencies(NetworkDependencies.instance)
    .build()
