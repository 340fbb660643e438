/*
 * Starts FcmMessagingService with Robolectric, hands it a RemoteMessage built from a bundle, and
 * reads the posted notifications back from the shadow NotificationManager.
 */
package app.push

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import com.dormeria.lib.fcm.service.FcmMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.DeviceStartRunner

/** A push message that reaches the started app's FCM service is shown as a notification with its body. */
@RunWith(DeviceStartRunner::class)
class PushNotificationTest {
    @Test
    fun aPushMessageIsShownAsANotification() {
        val service = Robolectric.setupService(FcmMessagingService::class.java)
        service.onMessageReceived(RemoteMessage(bundleOf("gcm.n.e" to "1", "gcm.n.body" to "Your shuttle arrives in 3 minutes")))

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Each posted notification is mapped to its EXTRA_TEXT. The equality below fails if the
        // text differs, and also if more or fewer than one notification was posted.
        val shown = shadowOf(manager).allNotifications.map { it.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString() }
        assertEquals(listOf("Your shuttle arrives in 3 minutes"), shown)
    }
}
