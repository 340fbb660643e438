package app.email

import android.widget.Button
import android.widget.EditText
import app.api.NetworkResult
import com.dormeria.lib.api.v1.models.ApiEmail
import com.dormeria.lib.api.v1.models.ApiSignUpRequest
import kotlinx.coroutines.runBlocking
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
 * The missing e-mail prompt from the app's start: a signed-in user who registered without an e-mail address, at an operator that asks every
 * user for one, gets the missing-email prompt after the splash; an address that is not one cannot be saved, and the
 * address saved there reaches the profile at the backend stand-in.
 */
@RunWith(DeviceStartRunner::class)
class MissingEmailFromStartTest {
    private val session = BackendSession(8080).apply { backend.emailRequired = true }

    @After
    fun stopBackend() = session.stop()

    @Test
    fun theAddressGivenInThePromptAtStartReachesTheProfile() {
        runBlocking {
            session.signIn("+4915177777")
            session.service.signUp(ApiSignUpRequest("Ada", "Lovelace", true, true, ApiEmail("", null, null, null), 1))
        }

        val activity = startSignedIn(session)
        idleUntil({ "no missing-email prompt: ${ComposeScreen(activity).texts()}" }) {
            activity.findViewById<EditText>(IconResources.iconWarning)?.isEnabled == true
        }
        val field = activity.requireViewById<EditText>(IconResources.iconWarning)
        val save = activity.requireViewById<Button>(IconResources.iconPrimary)
        field.setText("ada@")
        idleUntil { true }
        assertEquals(false, save.isEnabled)
        field.setText("ada@example.org")
        idleUntil({ "save stays disabled" }) { save.isEnabled }
        save.performClick()

        idleUntil({ "the profile has no address" }) {
            runBlocking { (session.service.getUserProfile() as NetworkResult.Success).data.email?.emailAddress } == "ada@example.org"
        }
        idleUntil({ "the prompt stays open" }) { activity.findViewById<EditText>(IconResources.iconWarning) == null }
    }
}
