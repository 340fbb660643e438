package ride.updates.di

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.api.NetworkResult
import app.payment10.ContactChannel
import app.privacy.openPrivacySettings
import com.dormeria.R
import kotlinx.coroutines.runBlocking
import notification.channels.ChannelSettingsState
import app.ride.status.findFragment
import notification.channels.RideUpdatesFragment
import notification.channels.RideUpdatesViewModel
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
 * Ride-update channels from the start: the privacy settings' Ride updates (reached from the drawer's Account)
 * open the ride-updates screen with the SMS and e-mail channels the backend stand-in has on for the user; a tap on SMS
 * turns it off on the screen and at the backend.
 */
@RunWith(DeviceStartRunner::class)
class RideUpdatesJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    fun privacySettingsOpenTheChannelsAndATapTurnsOneOffAtTheBackend() {
        runBlocking { session.signUp("+4915180055") }
        val activity = startSignedIn(session)
        openPrivacySettings(activity)
        activity.requireViewById<View>(R.id.privacy_ride_updates_section).performClick()
        val screen = ComposeScreen(activity)
        screen.awaitTexts("Ride updates", "SMS", "E-mail")
        assertEquals(listOf(true, true), shownChoice(activity))

        screen.click("SMS")
        idleUntil({ "the screen shows ${shownChoice(activity)}" }) { shownChoice(activity) == listOf(false, true) }
        val saved = runBlocking { (session.service.getNotificationSettings() as NetworkResult.Success).data }
        assertEquals(listOf(ContactChannel.EMAIL), saved.single { it.name == "ride" }.channels)
    }

    /** Whether each channel (SMS, e-mail) shows on: the ride-updates screen's state, as its switches draw it. */
    private fun shownChoice(activity: androidx.fragment.app.FragmentActivity): List<Boolean>? {
        val fragment = activity.findFragment<RideUpdatesFragment>() ?: return null
        val state = ViewModelProvider(fragment)[RideUpdatesViewModel::class.java].state.value
        return (state as? ChannelSettingsState.Ready)?.takeIf { !it.isLoading }?.channelTypes?.map { it.checked }
    }
}
