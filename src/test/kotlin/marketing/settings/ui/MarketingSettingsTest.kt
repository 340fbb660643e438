package marketing.settings.ui

import app.destination.PrivacyDestination
import backend.Backend
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import start.ComposeScreen
import start.DeviceStartRunner
import start.startApp

/** C3: the started app's marketing settings list both marketing channels with their switches, read from the marketing tool. */
@RunWith(DeviceStartRunner::class)
class MarketingSettingsTest {
    private val backend = Backend.start(8080)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun theSettingsShowThePushAndMessageCenterChannels() {
        val activity = startApp()
        activity.callbacks.navigate(PrivacyDestination.MarketingSettingsDestination)
        ComposeScreen(activity).awaitTexts("Offers and news", "Offers and news as push notifications", "Offers and news in the message center")
    }
}
