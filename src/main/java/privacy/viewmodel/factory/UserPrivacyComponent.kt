/*
 * Assembles the privacy settings screen by hand. privacyViewModel builds a fresh profile settings
 * source, three update features that share one user updater, and a relay that both the signal
 * feature and the presenter hold, then returns the presenter as the view model. The builder
 * collects the app's providers, and build throws an IllegalStateException when any of its five
 * inputs was not set.
 */
package privacy.viewmodel.factory

import analytics.AnalyticsComponent
import api.client.ApiServiceProvider
import api.user.UserUpdater
import app.api.NetworkResult
import app.bootstrap.BootstrapProvider
import app.bootstrap.fetchBootstrapResponse
import app.feature.Feature
import app.marketing.MarketingFacade
import app.newsletter.NewsletterFeature
import app.newsletter.PrivacyDataFeature
import app.newsletter.ReceiptFlow
import app.newsletter.ResetTrackingFeature
import app.newsletter.SignalHandler
import app.newsletter.UserTrackingFeature
import app.privacy.PrivacyViewModel
import app.privacy.SessionPresenter
import app.settings.profile.GetAvailableProviderNotificationsAction
import app.settings.profile.HasAvailableProviderNotifications
import app.settings.profile.IsMarketingSupportedAction
import app.settings.profile.NewsletterUpdateImpl
import app.settings.profile.ProfileSettingsSourceImpl
import app.settings.profile.RideUpdatesUpdateImpl
import app.settings.profile.TrackingUpdateImpl
import app.startup.AppDependencies
import relay.ActionRelay

/** Builds the privacy settings screen's view model: its presenter over the features that load and change the settings. */
internal class UserPrivacyComponent private constructor(
    private val bootstrapProvider: BootstrapProvider,
    private val apiServiceProvider: ApiServiceProvider,
    @Suppress("unused") private val marketingFacade: MarketingFacade,
) {
    /**
     * Every call builds a new object graph; nothing is cached between calls.
     */
    fun privacyViewModel(): PrivacyViewModel {
        val service = apiServiceProvider.service
        // One updater, over the API service read once above, serves the tracking, newsletter and
        // ride-updates features.
        val userUpdater = UserUpdater(service)
        // Marketing counts as supported only when the fetched bootstrap response has
        // marketingEnabled set to true; a missing response, provider or features reads as false.
        // Available notification settings come from the API: a success passes its data on, and any
        // failure becomes the action's Failure.
        val settings = ProfileSettingsSourceImpl(
            di.AppComponent.instance.repository,
            bootstrapProvider.repository2,
            IsMarketingSupportedAction { bootstrapProvider.repository2.fetchBootstrapResponse()?.provider?.features?.marketingEnabled == true },
            HasAvailableProviderNotifications(
                GetAvailableProviderNotificationsAction {
                    when (val result = service.getAvailableNotificationSettings()) {
                        is NetworkResult.Success -> GetAvailableProviderNotificationsAction.Result.Success(result.data)
                        is NetworkResult.Failure -> GetAvailableProviderNotificationsAction.Result.Failure
                    }
                },
            ),
        )
        // The same relay instance goes to SignalHandler and to SessionPresenter, so both work on
        // one relay.
        val signaler = ActionRelay.create()
        val features: Set<Feature> = setOf(
            PrivacyDataFeature(settings),
            ReceiptFlow(TrackingUpdateImpl(userUpdater)),
            NewsletterFeature(NewsletterUpdateImpl(userUpdater)),
            UserTrackingFeature(RideUpdatesUpdateImpl(userUpdater)),
            ResetTrackingFeature(),
            SignalHandler(signaler),
        )
        return SessionPresenter(signaler, features)
    }

    /**
     * Setters return the builder for chaining; marketingFacade can be set only from within the
     * module.
     */
    class Builder internal constructor() {
        private var appDependencies: AppDependencies? = null
        private var bootstrapProvider: BootstrapProvider? = null
        private var apiServiceProvider: ApiServiceProvider? = null
        private var marketingFacade: MarketingFacade? = null
        private var analytics: AnalyticsComponent? = null

        fun appDependencies(appDependencies: AppDependencies) = apply { this.appDependencies = appDependencies }
        fun bootstrapProvider(bootstrapProvider: BootstrapProvider) = apply { this.bootstrapProvider = bootstrapProvider }
        fun apiServiceProvider(apiServiceProvider: ApiServiceProvider) = apply { this.apiServiceProvider = apiServiceProvider }
        internal fun marketingFacade(marketingFacade: MarketingFacade) = apply { this.marketingFacade = marketingFacade }
        fun analytics(analytics: AnalyticsComponent) = apply { this.analytics = analytics }

        /**
         * Each checkNotNull throws IllegalStateException for an unset input, in this order:
         * appDependencies, analytics, then the three constructor arguments.
         */
        fun build(): UserPrivacyComponent {
            checkNotNull(appDependencies)
            checkNotNull(analytics)
            return UserPrivacyComponent(checkNotNull(bootstrapProvider), checkNotNull(apiServiceProvider), checkNotNull(marketingFacade))
        }
    }

    companion object {
        fun builder() = Builder()
    }
}
