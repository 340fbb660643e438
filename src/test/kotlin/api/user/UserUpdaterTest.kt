/*
 * Runs UserUpdater against a user signed up on the backend session and checks the profile it maps
 * from the answer: the new first name, the version and the tracking flag.
 */
package api.user

import android.app.Application
import com.dormeria.lib.api.v1.models.ApiUpdateUserRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Result2
import ticketing.BackendSession

/** UserUpdater fetches the user's current version, sends the update with it and maps the answer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserUpdaterTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun updateGoesOutWithTheFetchedVersionAndGivesTheNewProfile() = runBlocking {
        // Signs up first so the updater finds a profile whose version it can fetch before it sends
        // the update.
        session.signUp("+4915155555")

        val result = UserUpdater(session.service)
            .updateUser(ApiUpdateUserRequest(0, "Grace", "Hopper", null, null, true, null))

        // The cast fails the test with ClassCastException when the update did not give ApiSuccess.
        result as Result2.ApiSuccess
        assertEquals("Grace", result.value.firstName)
        assertEquals(3, result.value.version)
        assertEquals(true, result.value.tracking)
    }
}
