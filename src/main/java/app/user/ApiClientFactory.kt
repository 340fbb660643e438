package app.user

import app.startup.AppDependencies
import core.CoreDependencies
import network.NetworkDependencies
import profile.ProfileDependencies

/**
 * Every dependency set is taken from its shared instance, so each call builds a new component over
 * the same singletons.
 */
fun createClient(): UserComponent = ApiClient
    .builder()
    .appDependencies(AppDependencies.instance())
    .coreDependencies(CoreDependencies.instance())
    .profileDependencies(ProfileDependencies.instance())
    .networkDependencies(NetworkDependencies.instance())
    .build()
