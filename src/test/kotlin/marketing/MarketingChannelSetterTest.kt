/*
 * Checks that the profile-backed push marketing setter writes the flag to the backend before it
 * changes the in-memory marketing adapter. A BackendSession serves the backend, and the setter
 * reaches it through ProfileEditor and UserUpdater over session.service. The first test signs up,
 * enables push, checks the adapter and reads the profile back. The second never signs up, expects
 * ApiFailure, and checks that the adapter's push flag stays false.
 */
package marketing

import android.app.Application
import api.user.UserUpdater
import app.user.ProfileEditor
import com.dormeria.lib.api.v1.models.ApiUpdateUserRequest
import kotlinx.coroutines.runBlocking
import messagecenter.InMemoryMarketingAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Result2
import ticketing.BackendSession

/** A marketing channel switch is saved in the user's profile first; the tool follows only once it is. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarketingChannelSetterTest {
    private val session = BackendSession()
    private val adapter = InMemoryMarketingAdapter { false }
    private val pushMarketing =
        ProfileMarketingFactory().createProfileMarketing(adapter, ProfileEditor(UserUpdater(session.service)))

    /**
     * Each test builds its own session, so each one is stopped after its test.
     */
    @After
    fun stop() = session.stop()

    @Test
    fun pushChannelIsSavedInTheProfileAndSwitchesTheTool() = runBlocking {
        session.signUp("+4915155556")

        assertTrue(pushMarketing.setEnabled(true) is Result2.ApiSuccess)

        assertTrue(adapter.pushEnabled)
        // Sends an update with every field null and reads the returned profile, to see the push
        // flag the setter saved at the backend.
        val profile = UserUpdater(session.service)
            .updateUser(ApiUpdateUserRequest(0, null, null, null, null, null, null)) as Result2.ApiSuccess
        assertEquals(true, profile.value.marketing.pushEnabled)
    }

    @Test
    fun failedProfileUpdateLeavesTheToolAsItWas() = runBlocking {
        // No sign-up happens here, and the call is expected to fail.
        assertTrue(pushMarketing.setEnabled(true) is Result2.ApiFailure)

        assertFalse(adapter.pushEnabled)
    }
}
