package app.email

import accounttest.accountApiService
import android.widget.Button
import android.widget.EditText
import app.api.NetworkResult
import app.di2.BearerAuthTokenProvider
import app.di2.UserAuth
import app.di2.UserAuthRepositoryProvider
import backend.Backend
import com.dormeria.lib.api.v1.models.ApiEmail
import com.dormeria.lib.api.v1.models.ApiPhoneVerificationRequest
import com.dormeria.lib.api.v1.models.ApiRequestTokenRequest
import com.dormeria.lib.api.v1.models.ApiSignUpRequest
import com.dormeria.ui.screens.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.ComposeScreen
import start.DeviceStartRunner
import start.idleUntil

/**
 * B8 from the app's start: a signed-in user who registered without an e-mail address, at an operator that asks every
 * user for one, gets the missing-email prompt after the splash; the address typed there is saved to the profile at the
 * backend stand-in.
 */
@RunWith(DeviceStartRunner::class)
class MissingEmailFromStartTest {
    private val codes = mutableMapOf<String, String>()
    private val backend = Backend.start(8080, smsSink = { phone, code -> codes[phone] = code }).apply { emailRequired = true }
    /** The app's own session store, as its start built it. */
    private val store = UserAuthRepositoryProvider.instance.userAuthRepository
    private val service = backend.accountApiService(BearerAuthTokenProvider(store))

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun theAddressGivenInThePromptAtStartReachesTheProfile() {
        runBlocking {
            service.verifyPhone(ApiPhoneVerificationRequest("+4915177777", true))
            val token = (service.requestToken(ApiRequestTokenRequest("+4915177777", codes.getValue("+4915177777"))) as NetworkResult.Success).data
            store.setSession(UserAuth(token.token, token.userId))
            service.signUp(ApiSignUpRequest("Ada", "Lovelace", true, true, ApiEmail("", null, null, null), 1))
        }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil({ "no missing-email prompt: ${ComposeScreen(activity).texts()}" }) { activity.findViewById<EditText>(IconResources.iconWarning)?.isEnabled == true }
        val field = activity.requireViewById<EditText>(IconResources.iconWarning)
        val save = activity.requireViewById<Button>(IconResources.iconPrimary)
        // what is not an address is not offered for saving
        field.setText("ada@")
        idleUntil { true }
        assertEquals(false, save.isEnabled)
        field.setText("ada@example.org")
        idleUntil({ "save stays disabled" }) { save.isEnabled }
        save.performClick()

        idleUntil({ "the profile has no address" }) {
            runBlocking { (service.getUserProfile() as NetworkResult.Success).data.email?.emailAddress } == "ada@example.org"
        }
        idleUntil({ "the prompt stays open" }) { activity.findViewById<EditText>(IconResources.iconWarning) == null }
    }
}
