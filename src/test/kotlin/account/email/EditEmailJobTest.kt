package account.email

import android.app.Application
import android.os.Looper
import api.client.ApiServiceProvider
import app.api.ApiService
import app.api.NetworkResult
import app.bootstrap.BootstrapProvider
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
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
 * Changing the email address: the edit-email view model (built by its own factory over the app's holders) loads the
 * address from the backend stand-in, takes the new one, saves it through the profile and signals the screen to close.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditEmailJobTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun theNewAddressReachesTheProfileAndTheScreenCloses() {
        runBlocking { session.signUp("+4915188888") }
        ApiServiceProvider.instance = object : ApiServiceProvider {
            override val service: ApiService = session.service
        }
        BootstrapProvider.instance = object : BootstrapProvider {
            override val repository2 = object : BootstrapRepository {
                override suspend fun fetchBootstrap(): BootstrapResult =
                    BootstrapResult.Success((session.service.getCurrentUser() as NetworkResult.Success).data)
            }
        }
        AppDependencies.instance = holder(AppDependencies::class.java) { _, _ -> null }

        val viewModel = EditEmailViewModelFactory.create(EditEmailViewModel::class.java)
        until { viewModel.getModel().value is EmailState.Ready }
        assertEquals("ada@example.org", viewModel.getModel().value.email)

        viewModel.showMessage(" grace@example.org ")
        var closed = false
        CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.getState().first(); closed = true }
        viewModel.refresh()
        until { closed }

        val profile = runBlocking { (session.service.getUserProfile() as NetworkResult.Success).data }
        assertEquals("grace@example.org", profile.email?.emailAddress)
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
