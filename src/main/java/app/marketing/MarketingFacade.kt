/*
 * Groups the marketing actions, data sources, listeners and app name behind one interface, so that
 * callers need only one object to reach any of them. A single implementation is kept in a
 * process-wide companion slot. Code that needs the collaborators reads that slot through get()
 * instead of receiving each one separately. Because the slot is lateinit, it must be assigned
 * before the first get(). Assigning it again replaces what every later caller sees.
 */
package app.marketing

import marketing.AccountSource
import marketing.CheckoutOptions
import marketing.DeleteMarketingMessagesUseCase
import marketing.MarkMarketingMessageReadUseCase
import marketing.DeInitializeMarketingAction
import marketing.EditProfileMarketing
import marketing.InitializeMarketingAction
import marketing.MarketingChannelsMigrator
import marketing.MarketingConfigurationSource
import marketing.MarketingConsentStream
import marketing.MarketingTokenHandler
import marketing.MessageCenterMarketing
import marketing.MessageCenterMarketingAdapter
import marketing.ProfileMarketing
import network.interceptor.RefreshListener

internal interface MarketingFacade {
    val deInitializeAction: DeInitializeMarketingAction
    val profileMarketing: ProfileMarketing
    val settingsSource: SettingsSource
    val initializeAction: InitializeMarketingAction
    val marketingConfiguration: MarketingConfigurationSource
    val consentStream: MarketingConsentStream
    val appName: String
    val tokenListener: MarketingTokenHandler
    val editProfileMarketing: EditProfileMarketing
    val channelsMigrator: MarketingChannelsMigrator
    val messageCenter: MessageCenterMarketing
    val messageCenterEnabled: MessageCenterMarketingAdapter
    val checkoutOptions: CheckoutOptions
    val accountSource: AccountSource
    val inboxMessageDeleter: DeleteMarketingMessagesUseCase
    val inboxMessageReader: MarkMarketingMessageReadUseCase
    val appStartAction: RefreshListener

    companion object {
        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException. It holds
         * only the most recently assigned instance.
         */
        lateinit var instance: MarketingFacade

        /**
         * Returns the current value of instance, so it fails in the same way if nothing has been
         * assigned yet.
         */
        fun get(): MarketingFacade = instance
    }
}
