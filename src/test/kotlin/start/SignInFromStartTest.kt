package start

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.dormeria.R
import com.dormeria.ui.screens.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/**
 * The sign-in job from the app's start: the phone number typed on the first screen gets an SMS code
 * from the backend stand-in, and the app's navigator moves on to the PIN screen for that number.
 */
@RunWith(DeviceStartRunner::class)
@Config(qualifiers = "de-rDE") // a phone in Germany: a number typed without its country code is a German one
class SignInFromStartTest {
    private val codes = mutableMapOf<String, String>()
    private val backend = Backend.start(8080, smsSink = { phone, code -> codes[phone] = code })

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun phoneNumberOnTheFirstScreenLeadsToThePinScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { activity.findViewById<EditText>(R.id.number_edit_text)?.isEnabled == true }
        activity.requireViewById<EditText>(R.id.number_edit_text).setText("0151 23456789")
        val submit = activity.requireViewById<Button>(R.id.submit_button)
        idleUntil { submit.isEnabled }
        submit.performClick()
        idleUntil { activity.findViewById<TextView>(R.id.code_sent_explanation) != null && codes.isNotEmpty() }

        assertEquals("We sent a 6-digit code by SMS to +49 1512 3456789.", activity.requireViewById<TextView>(R.id.code_sent_explanation).text.toString())
        assertEquals(setOf("+4915123456789"), codes.keys)
    }
}
