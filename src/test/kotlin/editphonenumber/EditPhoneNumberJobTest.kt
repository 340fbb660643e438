package editphonenumber

import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import app.account.manage.ManageAccountFragment
import app.api.NetworkResult
import app.navigation.host.NavigationHostFragment
import com.dormeria.passenger.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import start.openDrawerItem
import start.DeviceStartRunner
import start.runTasksUntil
import start.startSignedIn
import ticketing.BackendSession

/**
 * Changing the phone number from the start: the drawer's Account, its phone number row opens the number's screen with the signed-in user's
 * number as the hint; a new number gets an SMS code from the backend stand-in, and the code typed on the PIN screen
 * changes the number at the backend and leads back to the account, which shows the new number.
 */
@RunWith(DeviceStartRunner::class)
class EditPhoneNumberJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    @Config(qualifiers = "h1000dp") // the drawer's list composes only the items that fit: Account comes below the fold
    fun theNewNumbersCodeChangesItAndTheAccountShowsIt() {
        runBlocking { session.signUp("+4915170000") }
        val activity = startSignedIn(session)
        val screen = openDrawerItem(activity, "Account")
        screen.awaitTexts("Ada Lovelace", "+49 15170000")
        screen.click("+49 15170000")

        screen.awaitTexts("New phone number", "+4915170000")
        screen.nodes().single { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!
            .invoke(AnnotatedString("+49 151 77778888"))
        screen.click("Update")
        val pin = screen.await { activity.findViewById<EditText>(R.id.pin_code_edit_text)?.takeIf { session.code("+4915177778888") != null } }
        pin.setText(session.code("+4915177778888"))

        // Back to the account: the looper's tasks run one at a time until then (the number's screen, were it shown
        // again, would never let the looper idle).
        val shown = { activity.supportFragmentManager.fragments.filterIsInstance<NavigationHostFragment>().lastOrNull()?.getCurrentFragment() }
        runTasksUntil({ "not back on the account: ${shown()}" }) { shown() is ManageAccountFragment }
        screen.awaitTexts("YOUR ACCOUNT", "Ada Lovelace", "+49 1517 7778888")
        assertEquals("+4915177778888", runBlocking { (session.service.getUserProfile() as NetworkResult.Success).data.phoneNumber })
    }
}
