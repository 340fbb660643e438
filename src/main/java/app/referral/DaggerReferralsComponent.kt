/*
 * Hand-written dependency graph for the referral screens: Builder collects six dependencies,
 * build() checks that each was set and stores them, and the two factory methods assemble a view
 * model from them on every call. Both view models get their initial data from initialDataLoader(),
 * which combines a redeemability check and a data repository over one UserFetcher. The main
 * screen's view model redeems codes through the ApiService directly; the prompt's view model
 * instead gets an API source built from the app's preferences and the bootstrap repository.
 */
package app.referral

import api.client.ApiServiceProvider
import app.api.ApiService
import app.bootstrap.BootstrapRepository
import app.config.AppConfig
import app.di.NetworkModule
import app.referral2.InitialReferralDataLoader
import app.referral2.ReferralCodeRedeemer
import app.referral2.ReferralDataRepository
import app.referral2.ReferralRedeemableChecker
import app.startup.AppDependencies
import app.user.UserFetcher
import referral.BootstrapReferralsEnabled

/** The referrals screen's and the referral prompt's graph, as ReferralsViewModelFactory and ReferralsPromptViewModelFactory build it. */
internal class DaggerReferralsComponent private constructor(
    private val appName: String,
    private val dependencies: AppDependencies,
    private val api: ApiService,
    private val appConfig: AppConfig,
    private val bootstrap: BootstrapRepository,
    private val serviceProvider: ApiServiceProvider,
) {
    fun referralsViewModel(): ReferralViewModel =
        ReferralViewModel(appName, initialDataLoader(), ReferralCodeRedeemer(api), appConfig.serviceConfig)

    /** The prompt after a ride: the user's code to share; showing it is recorded in the app's preferences. */
    fun referralsPromptViewModel(): app.referral3.ReferralViewModel = app.referral3.ReferralViewModel(
        appName,
        initialDataLoader(),
        NetworkModule(dependencies.preferences, bootstrap).apiSource(),
        appConfig.serviceConfig,
    )

    /**
     * Builds a fresh loader on each call, so the two view models never share one; within a loader,
     * the checker and the repository use the same UserFetcher.
     */
    private fun initialDataLoader(): InitialReferralDataLoader {
        val userProfile = UserFetcher(serviceProvider.service)
        return InitialReferralDataLoader(
            ReferralRedeemableChecker(userProfile, BootstrapReferralsEnabled(bootstrap)),
            ReferralDataRepository(userProfile, bootstrap),
        )
    }

    class Builder internal constructor() {
        private var appName: AppNameHolder? = null
        private var dependencies: AppDependencies? = null
        private var api: ApiService? = null
        private var appConfig: AppConfig? = null
        private var bootstrap: BootstrapRepository? = null
        private var serviceProvider: ApiServiceProvider? = null

        fun appDependencies(dependencies: AppDependencies) = apply { this.dependencies = dependencies }
        fun api(api: ApiService) = apply { this.api = api }
        fun appNameHolder(holder: AppNameHolder) = apply { appName = holder }
        fun appConfig(config: AppConfig) = apply { appConfig = config }
        fun apiClient(bootstrap: BootstrapRepository) = apply { this.bootstrap = bootstrap }
        fun apiServiceProvider(provider: ApiServiceProvider) = apply { serviceProvider = provider }

        /**
         * checkNotNull throws IllegalStateException for any dependency whose setter was never
         * called, so all six setters must run before build(); the name holder is unwrapped here to
         * its appName string.
         */
        fun build() = DaggerReferralsComponent(
            checkNotNull(appName).appName, checkNotNull(dependencies), checkNotNull(api), checkNotNull(appConfig), checkNotNull(bootstrap),
            checkNotNull(serviceProvider),
        )
    }

    companion object {
        fun builder() = Builder()
    }
}
