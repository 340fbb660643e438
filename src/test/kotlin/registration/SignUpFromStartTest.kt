package registration

import android.widget.Button
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import backend.Backend
import com.dormeria.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import kotlin.math.abs
import start.ComposeScreen
import start.DeviceStartRunner
import start.idleUntil
import start.startApp

/**
 * B4 from the app's start: a new number on the first screen, the PIN the backend stand-in sent, then the sign-up
 * screen the navigator opens for the registration: the details step refuses an empty address that receipts need,
 * with its message, and registers the user once it is given; the payment step is skipped; the consents given in the
 * permissions step reach the profile; the completed sign-up hands back to the start's detection, which opens the
 * onboarding for the new user.
 */
@RunWith(DeviceStartRunner::class)
@Config(qualifiers = "de-rDE")
class SignUpFromStartTest {
    private val codes = mutableMapOf<String, String>()
    private val backend = Backend.start(8080, smsSink = { phone, code -> codes[phone] = code })

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun aNewNumberSignsUpThroughTheDetailsPaymentAndPermissionsSteps() {
        val activity = startApp()
        idleUntil { activity.findViewById<EditText>(R.id.number_edit_text)?.isEnabled == true }
        activity.requireViewById<EditText>(R.id.number_edit_text).setText("0151 23456789")
        val submit = activity.requireViewById<Button>(R.id.submit_button)
        idleUntil { submit.isEnabled }
        submit.performClick()
        idleUntil({ "no PIN screen" }) { activity.findViewById<EditText>(R.id.pin_code_edit_text) != null && codes.isNotEmpty() }
        activity.requireViewById<EditText>(R.id.pin_code_edit_text).setText(codes.getValue("+4915123456789"))

        val screen = ComposeScreen(activity)
        screen.awaitTexts("First name", "Last name", "E-mail address", "I accept the terms of service")
        val fields = screen.nodes().filter { SemanticsActions.SetText in it.config }
        fields[0].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Ada"))
        fields[1].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Lovelace"))
        screen.click("I accept the terms of service")
        screen.click("Send me receipts by e-mail")
        screen.awaitTexts("Please enter your e-mail address to get receipts and newsletters.")
        screen.press("Continue")
        var frames = 0
        idleUntil { ++frames > 30 }
        assertEquals(false, backend.user("+4915123456789")!!["registered"])
        assertTrue("Please enter your e-mail address to get receipts and newsletters." in screen.texts())

        screen.nodes().filter { SemanticsActions.SetText in it.config }[2]
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("ada@example.org"))
        screen.await { screen.texts().takeIf { "Please enter your e-mail address to get receipts and newsletters." !in it } }
        screen.press("Continue")

        screen.awaitTexts("Credit card", "SEPA direct debit")
        val user = backend.user("+4915123456789")!!
        assertEquals(listOf("Ada", "Lovelace", true), listOf(user["first_name"], user["last_name"], user["registered"]))
        assertEquals("ada@example.org", (user["email"] as Map<*, *>)["email_address"])
        screen.press("Continue with this payment method")

        screen.awaitTexts("Improve the app")
        val title = screen.nodes().first { "Improve the app" in it.texts() }
        val analytics = screen.nodes().filter { SemanticsProperties.ToggleableState in it.config }
            .minBy { abs(it.boundsInRoot.center.y - title.boundsInRoot.center.y) }
        analytics.config[SemanticsActions.OnClick].action!!.invoke()
        screen.press("Continue")

        idleUntil({ "the consents did not reach the profile: ${backend.user("+4915123456789")}, ${screen.texts()}" }) { backend.user("+4915123456789")!!["analytics_tracking"] == true }
        // The sign-up is complete: the start's detection goes on with the next block, the onboarding for a new user.
        screen.awaitTexts("Welcome aboard", "Book your ride and get going.")
        assertFalse("Improve the app" in screen.texts())
    }

    private fun SemanticsNode.texts(): List<String> = config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text }

    private fun SemanticsNode.subtreeTexts(): List<String> = texts() + children.flatMap { it.subtreeTexts() }

    /** The button that shows [text]. */
    private fun ComposeScreen.button(text: String): SemanticsNode =
        await { nodes().firstOrNull { SemanticsActions.OnClick in it.config && text in it.subtreeTexts() } }

    private fun ComposeScreen.press(text: String) {
        button(text).config[SemanticsActions.OnClick].action!!.invoke()
    }
}
