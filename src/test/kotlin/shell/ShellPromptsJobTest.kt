/*
 * Each test signs up one phone number at a BackendSession, starts MainActivity under Robolectric
 * and then checks what the app did: dialogs found by their title, activities it asked to start,
 * the app's own session, or the user as the backend holds it. The backend is switched into a state
 * before or during the run, such as a required version, ended sessions or refused payment
 * accounts. Helpers below tap dialog buttons, read the e-mail recipients out of the chooser intent
 * and fetch the user's JSON over plain HTTP.
 */
package shell

import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.destination.PaymentMethodsDestination
import android.os.Looper
import androidx.core.view.GravityCompat
import api.client.ApiServiceProvider
import app.di2.UserAuthRepositoryProvider
import com.dormeria.R
import com.dormeria.ui.screens.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import selvatec.form.SelvaTecSubmitAction
import selvatec.form.SingleProvider
import start.ComposeScreen
import start.DeviceStartRunner
import start.awaitDialog
import start.idleUntil
import start.startApp
import start.startSignedIn
import start.startSignedInActivity
import ticketing.BackendSession
import java.net.HttpURLConnection
import java.net.URL

/**
 * The shell's prompts as a user meets them in the started app, against the backend stand-in: the forced update, the
 * session the backend ended, logging out from the drawer, the language sent after sign-in and the support contact
 * offered when the payment account's provider refuses.
 */
@RunWith(DeviceStartRunner::class)
class ShellPromptsJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    /** A signed-up user whose sign-in the app kept: the start ends on the location permission's rationale. */
    private fun startSignedInOnFirstScreen(): MainActivity {
        runBlocking { session.signUp(PHONE) }
        // Waits for the location permission's title, so callers get an activity that is past the
        // splash.
        return startSignedIn(session).also { ComposeScreen(it).awaitTexts(it.getString(R.string.permission_location_title)) }
    }

    /**
     * True while the app's auth repository still holds a session; the sign-out tests expect it to
     * turn false.
     */
    private fun signedInAtTheApp() = UserAuthRepositoryProvider.instance.userAuthRepository.getSession() != null

    @Test
    fun anOutdatedAppIsAskedAtStartToUpdateAndItsButtonAsksTheOperatorForTheVersion() {
        runBlocking { session.signUp(PHONE) }
        // Set before startSignedIn, so the requirement is already in place when the app starts.
        session.backend.requireClientVersion("2.0")
        val activity = startSignedIn(session)

        val dialog = awaitDialog("Update required")
        assertEquals("Your installed version 1.0 of the app is no longer supported. Please install a newer version.",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        press(dialog, DialogInterface.BUTTON_POSITIVE)
        // Peek leaves the chooser in the queue, so emailRecipients below can still take it with
        // nextStartedActivity.
        val chooser = shadowOf(activity).peekNextStartedActivity()
        assertEquals("Please send me a newer version of the app than my installed version 1.0.", chooser.getStringExtra(Intent.EXTRA_TITLE))
        assertEquals(listOf("support@localhost"), emailRecipients(activity))
        // Answering the update dialog also finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aCallAnswered401EndsTheSessionAndTheAppGoesBackToThePhoneSignIn() {
        val activity = startSignedInOnFirstScreen()
        // Ended only after the start, so the session stays valid until the next call.
        session.backend.endSessions()

        activity.callbacks.navigate(PaymentMethodsDestination) // the saved payment methods are asked for: answered 401
        ComposeScreen(activity).awaitTexts(activity.getString(R.string.login_phone_headline))
        assertTrue(!signedInAtTheApp())
    }

    @Test
    fun loggingOutFromTheDrawerEndsTheSessionAndShowsTheSignIn() {
        val activity = startSignedInOnFirstScreen()
        val screen = ComposeScreen(activity)

        // Opened without animation, so the drawer's Log out entry is on screen at once.
        activity.binding.drawerLayout.openDrawer(GravityCompat.START, false)
        screen.click("Log out")
        // Logging out asks for confirmation first; the positive button confirms it.
        press(awaitDialog(activity.getString(R.string.confirm_action)), DialogInterface.BUTTON_POSITIVE)
        screen.awaitTexts(activity.getString(R.string.login_phone_headline))
        assertTrue(!signedInAtTheApp())
    }

    @Test
    @Config(qualifiers = "de-rDE")
    fun afterSignInTheUsersLanguageIsSentAndTheBackendKeepsIt() {
        runBlocking { session.signUp(PHONE) }
        val activity = startApp()
        // Entered in national form with a leading 0; it names the same number as PHONE.
        activity.requireViewById<EditText>(R.id.number_edit_text).setText("0151 23456789")
        val submit = activity.requireViewById<Button>(R.id.submit_button)
        // Waits for the submit button to become enabled before clicking it.
        idleUntil { submit.isEnabled }
        submit.performClick()
        idleUntil { activity.findViewById<EditText>(R.id.pin_code_edit_text) != null }
        // session.code gives the PIN the backend issued for PHONE; the test taps nothing after
        // entering it.
        activity.requireViewById<EditText>(R.id.pin_code_edit_text).setText(session.code(PHONE))

        // Polls the backend's user JSON until it holds the language field set to de-DE.
        idleUntil({ "the backend's user: ${backendUser()}" }) { "\"language\":\"de-DE\"" in backendUser() }
    }

    @Test
    fun aPaymentAccountTheProviderRefusesOffersToWriteToTheOperatorsSupport() {
        val activity = startSignedInOnFirstScreen()
        // The refusal is switched on after the start, so only this submit meets it.
        session.backend.refuseSelvaTecAccounts("Your payment account can't be opened")
        val form = SelvaTecSubmitAction.SelvaTecForm(
            SelvaTecSubmitAction.Gender.FEMALE, "Ada", "Lovelace", "1990-12-10", "ada@example.org", "Ada Lovelace",
            "Hauptstr. 1", "10115", "Berlin", "DE", SelvaTecSubmitAction.PaymentType.SEPA_DEBIT,
        )
        // The payment account form's submit (as its screen's component builds it) through the app's API service.
        runBlocking { SingleProvider.create(ApiServiceProvider.instance.service).submitSelvaTecForm(form) }

        // The refusal shows as a dialog titled common_code_title that carries the exact text given
        // to refuseSelvaTecAccounts.
        val dialog = awaitDialog(activity.getString(R.string.common_code_title))
        assertEquals("Your payment account can't be opened", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The positive button hands an e-mail to the support address to the chooser.
        press(dialog, DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf("support@localhost"), emailRecipients(activity))
    }

    @Test
    fun aRefusalWhileTheUserIsAwayIsOfferedOnceWhenTheUserComesBack() {
        runBlocking { session.signUp(PHONE) }
        // startSignedInActivity returns the controller, so the test can move the activity through
        // its lifecycle.
        val app = startSignedInActivity(session)
        val activity = app.get()
        ComposeScreen(activity).awaitTexts(activity.getString(R.string.permission_location_title))
        session.backend.refuseSelvaTecAccounts("Your payment account can't be opened")
        val form = SelvaTecSubmitAction.SelvaTecForm(
            SelvaTecSubmitAction.Gender.FEMALE, "Ada", "Lovelace", "1990-12-10", "ada@example.org", "Ada Lovelace",
            "Hauptstr. 1", "10115", "Berlin", "DE", SelvaTecSubmitAction.PaymentType.SEPA_DEBIT,
        )
        app.pause().stop() // the user leaves the app; the refusal and the support lookups end meanwhile
        runBlocking { SingleProvider.create(ApiServiceProvider.instance.service).submitSelvaTecForm(form) }
        // Three seconds of real time with the looper running, for the submit's outcome to arrive
        // while the activity is stopped.
        val away = System.currentTimeMillis() + 3_000
        idleUntil { System.currentTimeMillis() > away }
        // Coming back should bring the offer up exactly once.
        app.start().resume()

        val title = activity.getString(R.string.common_code_title)
        // Dismisses the offer with the negative button.
        press(awaitDialog(title), DialogInterface.BUTTON_NEGATIVE)
        app.pause().stop().start().resume() // away and back once more: the dismissed offer is not shown again
        // One more second with the looper running, time enough for a second offer to appear.
        val back = System.currentTimeMillis() + 1_000
        idleUntil { System.currentTimeMillis() > back }
        // Counts every AlertDialog shown during the run whose title matches; a count of one means
        // the offer came only once.
        assertEquals(1, ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .count { it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString() == title })
    }

    /** Taps [button]: the dialog hands the tap to its listener through the main looper. */
    private fun press(dialog: AlertDialog, button: Int) {
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The addresses of the e-mail the app asked the device to write (through the chooser). */
    private fun emailRecipients(activity: MainActivity): List<String> {
        // nextStartedActivity takes the chooser off the queue; its EXTRA_INTENT holds the e-mail
        // intent, whose EXTRA_EMAIL lists the recipients.
        val chooser = shadowOf(activity).nextStartedActivity
        // The double-bangs fail the test if the chooser carries no inner intent or the intent has
        // no addresses.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList()
    }

    /** The user as the backend stand-in keeps it (its JSON). */
    private fun backendUser(): String {
        // A plain HTTP request to the backend's user endpoint, outside the app's API service.
        val connection = URL(session.baseUrl + "api/passenger/user").openConnection() as HttpURLConnection
        // Uses the access token the session store keeps; the double-bang throws if no session is
        // stored.
        connection.setRequestProperty("Authorization", "Bearer ${session.store.getSession()!!.accessToken}")
        // Reads the whole body as text; use closes the stream.
        return connection.inputStream.use { it.readBytes().decodeToString() }
    }

    private companion object {
        /**
         * The one phone number every test signs up with; each test has its own session, which is
         * stopped after it.
         */
        const val PHONE = "+4915123456789"
    }
}
