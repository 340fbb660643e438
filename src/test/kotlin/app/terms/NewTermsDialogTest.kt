package app.terms

import android.app.Application
import androidx.fragment.app.DialogFragment
import api.client.ApiServiceProvider
import app.api.ApiService
import app.api.NetworkResult
import app.di4.PhoneNumberFragmentTest
import app.userprofile.DefaultUserProfileRepository
import app.userprofile.LogoutHandler
import app.userprofile.UserProfileRepository
import di.AppComponent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.ComposeScreen
import start.idleUntil
import start.installTracking
import ticketing.BackendSession

/**
 * The terms check as the user meets it: a signed-in user who has not accepted the current terms gets the new terms
 * dialog (built by its own factory from the app's holders); its accept button records the acceptance with the
 * backend stand-in through the user flags endpoint, and only then the dialog closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewTermsDialogTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    @Test
    fun acceptingTheNewTermsRecordsThemWithTheBackendBeforeTheDialogCloses() {
        val context = RuntimeEnvironment.getApplication()
        runBlocking { backend.signIn("+4915123456789") }
        val session = backend.store
        val service = backend.service
        assertEquals(false, currentTermsAccepted(service))
        ApiServiceProvider.instance = object : ApiServiceProvider {
            override val service: ApiService = service
        }
        AppComponent.instance = object : AppComponent {
            override val repository: UserProfileRepository = DefaultUserProfileRepository(service, session, logoutListener = LogoutHandler())
        }
        installTracking(context)

        val host = Robolectric.buildActivity(PhoneNumberFragmentTest.Host::class.java).setup().get()
        NewTermsDialog.create().show(host.supportFragmentManager, "new-tos")
        host.supportFragmentManager.executePendingTransactions()
        val dialog = host.supportFragmentManager.findFragmentByTag("new-tos") as DialogFragment
        val screen = ComposeScreen { dialog.requireDialog().window!!.decorView }
        screen.awaitTexts("New terms of use", "Imprint", "Terms of use", "Privacy policy")

        screen.click("Accept")
        idleUntil { host.supportFragmentManager.findFragmentByTag("new-tos") == null }

        assertEquals(true, currentTermsAccepted(service))
    }

    private fun currentTermsAccepted(service: ApiService) =
        runBlocking { (service.getUserProfile() as NetworkResult.Success).data.currentTermsAccepted }
}
