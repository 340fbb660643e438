package app.referral

import api.client.ApiServiceProvider
import app.api.ApiService
import app.bootstrap.BootstrapRepository
import app.config.AppConfig
import app.referral2.InitialReferralDataLoader
import app.referral2.ReferralCodeRedeemer
import app.referral2.ReferralDataRepository
import app.referral2.ReferralRedeemableChecker
import app.startup.AppDependencies
import app.user.UserFetcher
import referral.BootstrapReferralsEnabled

/** The referrals screen's graph, as ReferralsViewModelFactory builds it from the app's parts. */
internal class DaggerReferralsComponent private constructor(
    private val appName: String,
    private val api: ApiService,
    private val appConfig: AppConfig,
    private val bootstrap: BootstrapRepository,
    private val serviceProvider: ApiServiceProvider,
) {
    fun referralsViewModel(): ReferralViewModel {
        val userProfile = UserFetcher(serviceProvider.service)
        return ReferralViewModel(
            appName,
            InitialReferralDataLoader(
                ReferralRedeemableChecker(userProfile, BootstrapReferralsEnabled(bootstrap)),
                ReferralDataRepository(userProfile, bootstrap),
            ),
            ReferralCodeRedeemer(api),
            appConfig.serviceConfig,
        )
    }

    class Builder internal constructor() {
        private var appName: AppNameHolder? = null
        private var api: ApiService? = null
        private var appConfig: AppConfig? = null
        private var bootstrap: BootstrapRepository? = null
        private var serviceProvider: ApiServiceProvider? = null

        fun appDependencies(dependencies: AppDependencies) = this
        fun api(api: ApiService) = apply { this.api = api }
        fun appNameHolder(holder: AppNameHolder) = apply { appName = holder }
        fun appConfig(config: AppConfig) = apply { appConfig = config }
        fun apiClient(bootstrap: BootstrapRepository) = apply { this.bootstrap = bootstrap }
        fun apiServiceProvider(provider: ApiServiceProvider) = apply { serviceProvider = provider }

        fun build() = DaggerReferralsComponent(
            checkNotNull(appName).appName, checkNotNull(api), checkNotNull(appConfig), checkNotNull(bootstrap),
            checkNotNull(serviceProvider),
        )
    }

    companion object {
        fun builder() = Builder()
    }
}
