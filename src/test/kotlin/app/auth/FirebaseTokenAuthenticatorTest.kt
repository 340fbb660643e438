/*
 * Builds the authenticator before any user exists and expects no key then. After sign-up through
 * the shared backend session, it must return a key for the new user's id and leave Firebase signed
 * in as that user.
 */
package app.auth

import android.app.Application
import app.api.NetworkResult
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ticketing.BackendSession

/** The authenticator FirebaseProvider builds signs in with the backend's Firebase token and keeps its key. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirebaseTokenAuthenticatorTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun signsInWithTheBackendTokenAndGivesTheKeyOfThatUserOnly() = runBlocking {
        val authenticator = FirebaseProvider("https://firebase.invalid").createAuthenticator(session.service)
        // Nobody has signed in yet, so no key is expected for any id.
        assertNull(authenticator.getEncryptionKey("nobody"))

        session.signUp("+4915166666")
        // The profile id is the uid the Firebase user should have; the cast fails the test if the
        // profile call fails.
        val uid = (session.service.getUserProfile() as NetworkResult.Success).data.id

        val key = authenticator.getEncryptionKey(uid)

        assertNotNull(key)
        assertEquals(uid, FirebaseAuth.getInstance().currentUser?.uid)
    }
}
