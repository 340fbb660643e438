package feature.account.editname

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
import start.openDrawer
import ticketing.BackendSession

/**
 * Editing the name from the app's start: the account screen's name row opens the edit-name screen with the user's names from the
 * backend stand-in; the edited names, trimmed, are saved there (the user component's profile update, at the version
 * the profile holds), the screen closes and the account screen shows the new name, as the drawer does.
 */
@RunWith(DeviceStartRunner::class)
class EditNameJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    fun theSavedNamesReachTheProfileAndTheScreenCloses() {
        runBlocking { session.signUp(PHONE) }
        val activity = startOnTheAccountScreen(session)
        val screen = ComposeScreen(activity)

        screen.click("Ada Lovelace")
        screen.awaitTexts(activity.getString(R.string.edit_name_first_name), activity.getString(R.string.edit_name_last_name), "Ada", "Lovelace")
        val fields = screen.nodes().filter { SemanticsActions.SetText in it.config }
        fields[0].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(" Grace "))
        fields[1].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Hopper"))
        screen.click(activity.getString(R.string.update))

        screen.await { screen.texts().takeIf { "Grace Hopper" in it && activity.getString(R.string.update) !in it } }
        val user = session.backend.user(PHONE)!!
        assertEquals(listOf("Grace", "Hopper"), listOf(user["first_name"], user["last_name"]))
        // Back on the first screen, the drawer shows the new name.
        activity.onBackPressed()
        openDrawer(activity)
        ComposeScreen { activity.binding.navigationView }.awaitTexts("Grace", "Hopper")
    }

    private companion object {
        const val PHONE = "+4915177777"
    }
}
