package app.user

import api.client.ApiServiceProvider
import app.bootstrap.BootstrapProvider
import app.startup.AppDependencies
import di.AppComponent

/**
 * The user-profile component that createClient builds from the app's dependency sets: the
 * profile is read over the network set's ApiService and edited through [UserProfileUpdater],
 * which reads the profile's version from the profile set's repository.
 */
class ApiClient private constructor(
    private val profileDependencies: AppComponent,
    private val networkDependencies: ApiServiceProvider,
) : UserComponent {

    override fun getUserProfileAction(): GetUserProfileAction = UserFetcher(networkDependencies.service)

    override fun getEditUserProfileAction(): EditUserProfileAction = UserProfileUpdater(
        profileDependencies.repository,
        getUserProfileAction(),
        networkDependencies.service,
    )

    class Builder internal constructor() {
        private var appDependencies: AppDependencies? = null
        private var coreDependencies: BootstrapProvider? = null
        private var profileDependencies: AppComponent? = null
        private var networkDependencies: ApiServiceProvider? = null

        fun appDependencies(appDependencies: AppDependencies) = apply { this.appDependencies = appDependencies }

        fun coreDependencies(coreDependencies: BootstrapProvider) = apply { this.coreDependencies = coreDependencies }

        fun profileDependencies(profileDependencies: AppComponent) = apply { this.profileDependencies = profileDependencies }

        fun networkDependencies(networkDependencies: ApiServiceProvider) = apply { this.networkDependencies = networkDependencies }

        /** Every set must have been given, as Dagger's builder requires. */
        fun build(): UserComponent {
            checkNotNull(appDependencies) { "AppDependencies must be set" }
            checkNotNull(coreDependencies) { "CoreDependencies must be set" }
            return ApiClient(
                checkNotNull(profileDependencies) { "ProfileDependencies must be set" },
                checkNotNull(networkDependencies) { "NetworkDependencies must be set" },
            )
        }
    }

    companion object {
        fun builder() = Builder()
    }
}
