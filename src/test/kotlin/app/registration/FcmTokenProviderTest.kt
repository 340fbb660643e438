package app.registration

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The push token provider the app's FcmModule builds reaches FirebaseMessaging, which needs the FirebaseApp that the
 * manifest's FirebaseInitProvider initialises at start from the google-services settings (res/values/fcm.xml).
 * Robolectric creates the manifest's providers only when they are first asked for, so the test creates it as Android
 * does at start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FcmTokenProviderTest {
    @Test
    fun firebaseIsInitialisedAtStartForTheTokenProvider() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.dormeria.passenger.firebaseinitprovider")
        val app = FirebaseApp.getInstance()
        assertEquals("dormeria-placeholder", app.options.projectId)
        assertEquals("000000000000", app.options.gcmSenderId)
        assertNotNull(FirebaseMessaging.getInstance())
        FcmTokenProvider()
    }
}
