/*
 * Assembles the inbox's view model. A builder collects the app dependencies, the marketing facade
 * and the time module in any order, and build() hands them to InboxComponent. InboxComponent wires
 * each inbox use case as a lambda over the facade or over a slide store made from the app's
 * preferences.
 */
package app.onboarding

import app.format.TimeModule
import app.marketing.MarketingFacade
import app.slide.DoesUserRequireSlideMessageUseCase
import app.slide.RegisterUserDoesNotRequireSlideMessageUseCase
import app.startup.AppDependencies
import marketing.OptInToMarketingUseCase

/** Builds the inbox's component from the app's dependencies, the marketing slice and the time module. */
internal class AppComponentBuilder private constructor() {
    private var appDependencies: AppDependencies? = null
    private var marketingFacade: MarketingFacade? = null
    private var timeModule: TimeModule? = null

    fun appDependencies(appDependencies: AppDependencies) = apply { this.appDependencies = appDependencies }

    fun marketingFacade(marketingFacade: MarketingFacade) = apply { this.marketingFacade = marketingFacade }

    fun timeModule(timeModule: TimeModule) = apply { this.timeModule = timeModule }

    /**
     * checkNotNull throws IllegalStateException if any of the three was never set. Setting one
     * twice keeps the last value.
     */
    fun build() = InboxComponent(checkNotNull(appDependencies), checkNotNull(marketingFacade), checkNotNull(timeModule))

    companion object {
        fun builder() = AppComponentBuilder()
    }
}

internal class InboxComponent(
    private val appDependencies: AppDependencies,
    private val marketingFacade: MarketingFacade,
    private val timeModule: TimeModule,
) {
    /**
     * Each call asks a new factory for a slide store and builds a new view model; the component
     * caches neither.
     */
    fun inboxViewModel(): MessageCenterViewModel {
        val slideTracker = DemonstratedSlideStoreFactory().createDemonstratedSlideStore(appDependencies.preferences)
        return MessageCenterViewModel(
            marketingFacade.consentStream,
            DoesUserRequireSlideMessageUseCase { slideTracker.shouldDemonstrate() },
            RegisterUserDoesNotRequireSlideMessageUseCase { slideTracker.markDemonstrated() },
            marketingFacade.inboxMessageDeleter,
            OptInToMarketingUseCase { enabled -> marketingFacade.accountSource.setEnabled(enabled) },
            timeModule.getTimeProvider(),
            timeModule.getTimeFormatter(),
        )
    }
}
