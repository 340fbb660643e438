package account.email

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import app.account.manage.startOnTheAccountScreen
import com.dormeria.passenger.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.ComposeScreen
import start.DeviceStartRunner
import ticketing.BackendSession

/**
 * Editing the e-mail address from the app's start: the account screen's e-mail row opens the edit-email screen with the address from the
 * backend stand-in; the new address, trimmed, is saved there through the profile, the screen closes and the account
 * screen shows it.
 */
@RunWith(DeviceStartRunner::class)
class EditEmailJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    fun theNewAddressReachesTheProfileAndTheScreenCloses() {
        runBlocking { session.signUp(PHONE) }
        val activity = startOnTheAccountScreen(session)
        val screen = ComposeScreen(activity)

        screen.click("ada@example.org")
        screen.awaitTexts(activity.getString(R.string.update))
        screen.nodes().single { SemanticsActions.SetText in it.config }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(" grace@example.org "))
        screen.click(activity.getString(R.string.update))

        screen.await { screen.texts().takeIf { "grace@example.org" in it && activity.getString(R.string.update) !in it } }
        assertEquals("grace@example.org", (session.backend.user(PHONE)!!["email"] as Map<*, *>)["email_address"])
    }

    private companion object {
        const val PHONE = "+4915188888"
    }
}
