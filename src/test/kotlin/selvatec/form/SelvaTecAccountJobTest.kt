/*
 * Signs a user up at a BackendSession, builds the submit action over its service with
 * SingleProvider.create, then sends one complete form and a copy with an empty e-mail address
 * through it in turn. The first answer must be a SubmitResult.Success whose url names a customers
 * path; the second must be a SubmitResult.Failure whose message, resolved against the application
 * context, is the backend's text.
 */
package selvatec.form

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import selvatec.form.SelvaTecSubmitAction.SubmitResult
import ticketing.BackendSession

/**
 * Creating the third-party payment account: the form goes to the backend, which answers the
 * account page to open next; a form the backend refuses comes back with the backend's own message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelvaTecAccountJobTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun accountFormIsSubmitted() = runBlocking {
        session.signUp("+4915177778888")
        val submitter: SelvaTecSubmitAction = SingleProvider.create(session.service)
        val form = SelvaTecSubmitAction.SelvaTecForm(
            SelvaTecSubmitAction.Gender.FEMALE, "Ada", "Lovelace", "1990-12-10", "ada@example.org", "Ada Lovelace",
            "Hauptstr. 1", "10115", "Berlin", "DE", SelvaTecSubmitAction.PaymentType.SEPA_DEBIT,
        )

        // The cast fails the test with a ClassCastException should the backend answer with a
        // Failure instead.
        val created = submitter.submitSelvaTecForm(form) as SubmitResult.Success
        assertTrue(created.url!!.contains("selvatec/customers/"))

        val refused = submitter.submitSelvaTecForm(form.copy(emailAddress = "")) as SubmitResult.Failure
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The message is not a plain string: resolve turns it into text with a Context.
        assertEquals("Email missing", refused.message.resolve(context))
    }
}
