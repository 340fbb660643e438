/*
 * Builds the marketing settings view model by hand. A builder collects the app dependencies, the
 * marketing facade and the notification component. The built component wires the facade's actions
 * into the helpers for loading, updating and checking channels.
 */
package marketing.settings

import app.marketing.MarketingFacade
import app.notification.ApiService as NotificationComponent
import app.startup.AppDependencies
import coroutines.api.ChannelEnabledCondition
import coroutines.api.LoadMarketingSettings
import coroutines.api.MarketingStatesProvider
import coroutines.api.MarketingUpdater
import coroutines.api.SwitchOffMarketing
import coroutines.api.SwitchOnMarketing
import coroutines.api.UpdateMarketingSettings

/** Builds the marketing settings view model from the app's dependencies, the marketing slice and the notification config. */
internal class MarketingSettingsComponent private constructor(
    private val marketing: MarketingFacade,
    private val notifications: NotificationComponent,
) {
    /**
     * Each call makes fresh helpers and a new view model; nothing is kept between calls.
     */
    fun viewModel(): MarketingSettingsViewModel {
        val states = MarketingStatesProvider(marketing.messageCenter, marketing.messageCenterEnabled)
        val updater = MarketingUpdater(
            marketing.profileMarketing,
            marketing.editProfileMarketing,
            SwitchOffMarketing(marketing.deInitializeAction, marketing.accountSource),
            SwitchOnMarketing(marketing.initializeAction, marketing.accountSource, marketing.marketingConfiguration),
        )
        // The load and update steps are lambdas that forward to the states provider and the
        // updater, passing their arguments through unchanged.
        return MarketingSettingsViewModel(
            LoadMarketingSettings { states.execute() },
            UpdateMarketingSettings { current, new, type, enabled -> updater.search(current, new, type, enabled) },
            ChannelEnabledCondition(notifications.notificationChecker, notifications.marketingChannelId),
        )
    }

    class Builder internal constructor() {
        private var appDependencies: AppDependencies? = null
        private var marketing: MarketingFacade? = null
        private var notifications: NotificationComponent? = null

        fun appDependenciesComponent(appDependencies: AppDependencies) = apply { this.appDependencies = appDependencies }

        internal fun marketingDependenciesComponent(marketing: MarketingFacade) = apply { this.marketing = marketing }

        fun config(notifications: NotificationComponent) = apply { this.notifications = notifications }

        internal fun build(): MarketingSettingsComponent {
            // The app dependencies are only checked for presence and are never passed on.
            // checkNotNull throws IllegalStateException if any of the three setters was skipped.
            checkNotNull(appDependencies)
            return MarketingSettingsComponent(checkNotNull(marketing), checkNotNull(notifications))
        }
    }

    companion object {
        /**
         * Starts an empty builder, so every build needs all three setter calls first.
         */
        fun init() = Builder()
    }
}
