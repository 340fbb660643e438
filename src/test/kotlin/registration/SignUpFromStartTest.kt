package registration

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.failedpayment.priming.FailedPaymentPrimingFragment
import app.map.ui.RideCreationFragment
import app.payment2.PaymentComponent
import app.payment4.PaymentMethod
import androidx.appcompat.widget.Toolbar
import com.stripe.android.view.CardMultilineWidget
import backend.Backend
import com.dormeria.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.ComposeScreen
import start.DeviceStartRunner
import start.idleUntil
import start.startApp
import result.Result2
import java.time.Year

/**
 * Signing up from the app's start: a new number on the first screen, the PIN the backend stand-in sent, then the sign-up
 * screen the navigator opens for the registration: the details step refuses an empty address that receipts need,
 * with its message, and registers the user once it is given; in the payment step a credit card is added (the card
 * form), chosen and kept as the preferred method; the permissions step's
 * switches are left off (the marketing controller, started with the app, takes the refusal without an exception on the
 * main thread); the completed sign-up hands back to the start's detection, which opens
 * the onboarding for the new user, then the location rationale, and after its "Not now" the home screen (ride
 * creation), with no failed-payment primer for a user without rides.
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
        // The step's Credit card opens the card form; the typed card, confirmed at Stripe (the stand-in) and saved at
        // the backend, is listed in the step, chosen, and continued with.
        screen.press("Credit card")
        val card = screen.await { activity.findViewById<CardMultilineWidget>(R.id.card_multiline) }
        val toolbar = generateSequence(card as View) { it.parent as? View }.firstNotNullOf { it.findViewById<Toolbar>(R.id.toolbar_layout) }
        card.setCardNumber("5555 5555 5555 4444")
        card.setExpiryDate(11, Year.now().value + 3)
        card.setCvcCode("321")
        idleUntil({ "Save stays off" }) { toolbar.menu.findItem(R.id.done).isEnabled }
        toolbar.menu.performIdentifierAction(R.id.done, 0)
        screen.press(screen.await { screen.texts().firstOrNull { it.endsWith("…4444") } })
        screen.press("Continue with this payment method")

        screen.awaitTexts("Improve the app")
        // The card is the user's one card at the backend, and the app keeps it as the preferred method.
        val methods = runBlocking { (PaymentComponent.instance.retryPolicy.fetch() as Result2.ApiSuccess).value }
        assertEquals(methods.single { it.type == PaymentMethod.PaymentType.CARD }, PaymentComponent.instance.currencyProvider(methods))
        // The step's switches stay off: the marketing refusal reaches the controller that started with the app.
        assertTrue(screen.nodes().filter { SemanticsProperties.ToggleableState in it.config }
            .all { it.config[SemanticsProperties.ToggleableState] == ToggleableState.Off })
        screen.press("Continue")

        // The sign-up is complete: the start's detection goes on with the next block, the onboarding for a new user.
        screen.awaitTexts("Welcome aboard", "Book your ride and get going.")
        assertFalse("Improve the app" in screen.texts())
        screen.press("Continue")
        // The device asks whether the app may post notifications; the user refuses.
        idleUntil({ "no notification permission asked" }) { shadowOf(activity).lastRequestedPermission != null }
        shadowOf(activity).lastRequestedPermission.let { asked ->
            assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
            @Suppress("DEPRECATION")
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        // The location rationale: "Not now" goes on without the permission.
        idleUntil({ "no location rationale: ${screen.texts()}" }) { activity.findViewById<View>(R.id.later_button) != null }
        activity.requireViewById<View>(R.id.later_button).performClick()
        // No failed-payment primer for a user without rides: the home screen (ride creation) opens.
        idleUntil({ "no ride-creation screen: ${screen.texts()}" }) {
            activity.supportFragmentManager.all().any { it is RideCreationFragment && it.view != null }
        }
        assertFalse(activity.supportFragmentManager.all().any { it is FailedPaymentPrimingFragment })
    }

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private fun SemanticsNode.texts(): List<String> = config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text }

    private fun SemanticsNode.subtreeTexts(): List<String> = texts() + children.flatMap { it.subtreeTexts() }

    /** The button that shows [text]. */
    private fun ComposeScreen.button(text: String): SemanticsNode =
        await { nodes().firstOrNull { SemanticsActions.OnClick in it.config && text in it.subtreeTexts() } }

    private fun ComposeScreen.press(text: String) {
        button(text).config[SemanticsActions.OnClick].action!!.invoke()
    }
}
