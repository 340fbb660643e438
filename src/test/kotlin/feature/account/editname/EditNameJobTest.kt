package feature.account.editname

import android.app.Application
import android.os.Looper
import api.client.ApiServiceProvider
import app.api.ApiService
import app.api.NetworkResult
import app.di4.PhoneNumberFragmentTest.Companion.holder
import app.startup.AppDependencies
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ticketing.BackendSession

/**
 * Editing the name: the screen's view model (built by its own factory over the app's ApiService) loads the signed-in
 * user's names from the backend stand-in, takes the edited ones and saves them, then signals the screen to close.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditNameJobTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun theSavedNamesReachTheProfileAndTheScreenCloses() {
        runBlocking { session.signUp("+4915177777") }
        ApiServiceProvider.instance = object : ApiServiceProvider {
            override val service: ApiService = session.service
        }
        AppDependencies.instance = holder(AppDependencies::class.java) { _, _ -> null }

        val viewModel = EditNameViewModelFactory.create(EditNameViewModel::class.java)
        until { viewModel.getSettings().value is EditNameState.Ready }
        assertEquals(EditNameState.Ready("Ada", "Lovelace"), viewModel.getSettings().value)

        viewModel.showError(" Grace ")
        viewModel.navigate("Hopper")
        var closed = false
        CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.getEvents().first(); closed = true }
        viewModel.clearSession()
        until { closed }

        val profile = runBlocking { (session.service.getUserProfile() as NetworkResult.Success).data }
        assertEquals("Grace" to "Hopper", profile.firstName to profile.lastName)
    }

    private fun until(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        check(condition()) { "timed out" }
    }
}
