package app.user

import android.app.Application
import api.client.ApiServiceProvider
import app.api.ApiService
import app.api.NetworkResult
import app.bootstrap.BootstrapProvider
import app.di4.PhoneNumberFragmentTest.Companion.holder
import app.startup.AppDependencies
import app.userprofile.DefaultUserProfileRepository
import app.userprofile.LogoutHandler
import app.userprofile.UserProfileRepository
import di.AppComponent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Result2
import ticketing.BackendSession
import userprofile.UserProfileProvider

/**
 * The user component that createClient builds from the app's holders renames the signed-in user on the backend
 * stand-in (UserProfileUpdater, at the version the profile repository holds); the profile provider reads the phone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserComponentEditTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    @Test
    fun theNewNameReachesTheBackend() {
        runBlocking { backend.signUp("+4915177777") }
        val profiles = DefaultUserProfileRepository(backend.service, backend.store, logoutListener = LogoutHandler())
        ApiServiceProvider.instance = object : ApiServiceProvider {
            override val service: ApiService = backend.service
        }
        AppComponent.instance = object : AppComponent {
            override val repository: UserProfileRepository = profiles
        }
        BootstrapProvider.instance = holder(BootstrapProvider::class.java) { _, _ -> null }
        AppDependencies.instance = holder(AppDependencies::class.java) { _, _ -> null }

        val result = runBlocking { createClient().getEditUserProfileAction()("Grace", "Hopper", null, null) }

        assertEquals(Result2.ApiSuccess(Unit), result)
        val user = runBlocking { (backend.service.getUserProfile() as NetworkResult.Success).data }
        assertEquals("Grace Hopper", "${user.firstName} ${user.lastName}")
        assertEquals(Result2.ApiSuccess("+4915177777"), runBlocking { UserProfileProvider(profiles).fetchUserProfile() })
    }
}
