/*
 * Signs a user up and starts the signed-in app against a backend whose clock is skewed by two
 * hours. It accepts the date-settings dialog and checks that the next activity the app started
 * carries the system date-settings action.
 */
package shell

import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import com.dormeria.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import start.DeviceStartRunner
import start.awaitDialog
import start.startSignedIn
import ticketing.BackendSession
import java.time.Duration

/** The device's clock is two hours off the backend's (its answers' Date); MainActivity asks to set the date. */
@RunWith(DeviceStartRunner::class)
class ClockSkewJobTest {
    private val session = BackendSession(8080, clockSkew = Duration.ofHours(2))

    @After
    fun stop() = session.stop()

    @Test
    fun aDeviceClockFarOffTheBackendsOpensTheDateSettings() {
        runBlocking { session.signUp("+4915123456789") }
        val activity = startSignedIn(session)

        awaitDialog(activity.getString(R.string.dialog_date_settings_title)).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The click reaches the dialog's listener through the main looper, so the looper runs
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
