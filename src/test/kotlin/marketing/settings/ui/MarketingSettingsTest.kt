package marketing.settings.ui

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.privacy.openPrivacySettings
import app.ride.status.findFragment
import com.dormeria.R
import com.dormeria.ui.screens.main.MainActivity
import kotlinx.coroutines.runBlocking
import marketing.settings.MarketingSettingsState
import marketing.settings.MarketingSettingsViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.ComposeScreen
import start.DeviceStartRunner
import start.idleUntil
import start.startSignedIn
import ticketing.BackendSession

/**
 * The marketing settings from the start: with the operator's marketing on, the privacy settings' Marketing settings list both marketing
 * channels with their switches, read from the marketing tool; switching the message center on, then push, keeps both
 * on, in the user's profile at the backend stand-in and on the reopened screen.
 */
@RunWith(DeviceStartRunner::class)
class MarketingSettingsTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    fun bothChannelsSwitchedOnStayOn() {
        val phone = "+4915177788"
        runBlocking { session.signUp(phone) }
        session.backend.marketing = true
        val activity = startSignedIn(session)
        openPrivacySettings(activity)
        val screen = openMarketingSettings(activity)
        screen.awaitTexts("Offers and news", "Offers and news as push notifications", "Offers and news in the message center")
        assertEquals(listOf(false, false), shownChannels(activity))

        screen.click("Offers and news in the message center")
        idleUntil({ "the screen shows ${shownChannels(activity)}" }) { shownChannels(activity) == listOf(false, true) }
        screen.click("Offers and news as push notifications")
        idleUntil({ "the screen shows ${shownChannels(activity)}" }) { shownChannels(activity) == listOf(true, true) }
        assertEquals(mapOf("marketing_automation_push_channel_enabled" to true, "marketing_automation_message_center_channel_enabled" to true),
            session.backend.user(phone)!!["additional_data"])

        activity.onBackPressed()
        openMarketingSettings(activity)
        idleUntil({ "the reopened screen shows ${shownChannels(activity)}" }) { shownChannels(activity) == listOf(true, true) }
    }

    private fun openMarketingSettings(activity: MainActivity): ComposeScreen {
        idleUntil { activity.findViewById<View>(R.id.privacy_marketing_settings)?.isShown == true }
        activity.requireViewById<View>(R.id.privacy_marketing_settings).performClick()
        return ComposeScreen(activity)
    }

    /** Whether each channel (push, message center) shows on: the marketing settings' state, as their switches draw it. */
    private fun shownChannels(activity: MainActivity): List<Boolean>? {
        val fragment = activity.findFragment<MarketingSettingsFragment>()?.takeIf { it.isResumed } ?: return null
        val state = ViewModelProvider(fragment)[MarketingSettingsViewModel::class.java].state.value
        return (state as? MarketingSettingsState.Ready)?.takeIf { !it.loading }?.marketingChannels?.map { it.isEnabled }
    }
}
