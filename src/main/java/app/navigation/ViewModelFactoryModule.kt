package app.navigation

import app.deeplink.DeepLinkParser
import app.marketing.SettingsSource
import app.navigation2.Navigator

/** Builds the navigation view-model factory from the start detector, the link parser and the message source. */
object ViewModelFactoryModule {
    @JvmStatic
    fun provideViewModelFactory(
        factory: ScreenActivity.ViewModelFactory.Factory,
        detectWorkflow: Navigator,
        deepLinkParser: DeepLinkParser,
        messageCenterStreamer: SettingsSource,
    ): ScreenActivity.ViewModelFactory = factory.create(detectWorkflow, deepLinkParser, messageCenterStreamer)
}
