package ride.updates.di

import android.app.Application
import android.os.Looper
import api.client.ApiServiceProvider
import app.api.ApiService
import app.di2.AuthViewModelState
import app.di2.DiComponent
import app.startup.AppDependencies
import kotlinx.coroutines.runBlocking
import notification.channels.ChannelSettingsState
import notification.channels.RideUpdatesViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ticketing.BackendSession
import java.lang.reflect.Proxy

/**
 * Ride-update channels (C2): the view model, built by the ride-updates screen's factory, shows the
 * SMS and e-mail channels the backend stand-in has on for the user, and a tap on one turns it off there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RideUpdatesJobTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    private fun RideUpdatesViewModel.awaitReady(check: (ChannelSettingsState.Ready) -> Boolean): ChannelSettingsState.Ready {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            (state.value as? ChannelSettingsState.Ready)?.takeIf(check)?.let { return it }
            Thread.sleep(25)
        }
        error("state: ${state.value}")
    }

    @Test
    fun channelsAreShownAndATapTurnsOneOffAtTheBackend() {
        runBlocking { backend.signUp("+4915180055") }
        AppDependencies.instance = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppDependencies::class.java)) { _, _, _ -> null } as AppDependencies
        ApiServiceProvider.instance = object : ApiServiceProvider { override val service: ApiService = backend.service }
        DiComponent.instance = object : DiComponent { override val userAuthRepository: AuthViewModelState = backend.store }

        val viewModel = RideUpdatesViewModelFactory.create(RideUpdatesViewModel::class.java)
        val ready = viewModel.awaitReady { true }
        assertEquals(listOf(true, true), ready.channelTypes.map { it.checked })

        viewModel.onChannelTypeClicked(ready.channelTypes.first())
        val after = viewModel.awaitReady { !it.isLoading && !it.channelTypes.first().checked }
        assertEquals(listOf(false, true), after.channelTypes.map { it.checked })
        // A new screen loads the saved choice from the backend.
        val reopened = RideUpdatesViewModelFactory.create(RideUpdatesViewModel::class.java).awaitReady { true }
        assertEquals(listOf(false, true), reopened.channelTypes.map { it.checked })
    }
}
