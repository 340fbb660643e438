package app.push

import android.content.Context
import com.dormeria.lib.fcm.service.FcmMessagingService
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import start.DeviceStartRunner
import start.idleUntil
import start.startSignedIn
import ticketing.BackendSession

/**
 * The push token from the app's start: the signed-in start registers the device's FCM token at the backend, and a new token that FCM
 * hands the app's FCM service while the app runs (onNewToken, as after a rotation) replaces it there. FCM is played by
 * the token it leaves on the device: Firebase's own token store, which FirebaseMessaging.getToken reads while the token
 * is fresh and which FCM writes before it calls onNewToken.
 */
@RunWith(DeviceStartRunner::class)
class PushTokenFromStartTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    fun aNewTokenReachesTheBackendWhileTheAppRuns() {
        val phone = "+4915170510051"
        runBlocking { session.signUp(phone) }
        fcmHandsOut("first-token-of-this-device-0001")
        startSignedIn(session)
        idleUntil({ "backend holds ${session.backend.deviceToken(phone)}" }) { session.backend.deviceToken(phone) == "first-token-of-this-device-0001" }

        fcmHandsOut("second-token-of-this-device-0002")
        Robolectric.setupService(FcmMessagingService::class.java).onNewToken("second-token-of-this-device-0002")
        idleUntil({ "backend holds ${session.backend.deviceToken(phone)}" }) { session.backend.deviceToken(phone) == "second-token-of-this-device-0002" }
    }

    /** FCM's token for this device, fresh for this app version, where Firebase keeps it (under the sender id of res/values/fcm.xml). */
    private fun fcmHandsOut(token: String) {
        val app = RuntimeEnvironment.getApplication()
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionCode
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit().putString(
            "|T|000000000000|*",
            JSONObject(mapOf("token" to token, "appVersion" to "$version", "timestamp" to System.currentTimeMillis())).toString(),
        ).commit()
    }
}
