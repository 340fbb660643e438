package app.terms

import androidx.fragment.app.DialogFragment
import com.dormeria.passenger.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import start.ComposeScreen
import start.DeviceStartRunner
import start.openDrawerItem
import start.idleUntil
import start.startSignedIn
import ticketing.BackendSession

/**
 * New terms from the app's start: the operator has published new terms, so the backend stand-in refuses the signed-in user's
 * calls (422, the current terms not accepted). The drawer's Payment item opens the payment overview, whose calls are
 * refused: the app's terms handler opens the new terms dialog over it (one for each refused call). Its accept button
 * records the acceptance with the backend through the user flags endpoint, and only then the dialog closes.
 */
@RunWith(DeviceStartRunner::class)
class NewTermsDialogTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    @Config(qualifiers = "h1000dp") // the drawer's list composes only the items that fit: Payment comes below the fold
    fun acceptingTheNewTermsRecordsThemWithTheBackendBeforeTheDialogCloses() {
        runBlocking { session.signUp(PHONE) }
        session.backend.publishNewTerms()
        val activity = startSignedIn(session)
        openDrawerItem(activity, activity.getString(R.string.drawer_item_payment))

        var dialog: DialogFragment? = null
        idleUntil({ "no new terms dialog" }) {
            dialog = activity.supportFragmentManager.fragments.lastOrNull { it.tag == "new-tos" } as DialogFragment?
            dialog?.dialog != null
        }
        val screen = ComposeScreen { dialog!!.requireDialog().window!!.decorView }
        screen.awaitTexts(activity.getString(R.string.new_terms_title), "Imprint", "Terms of use", "Privacy policy")
        assertEquals(false, session.backend.user(PHONE)!!["current_terms_accepted"])

        screen.click(activity.getString(R.string.new_terms_accept))
        idleUntil({ "the dialog stays" }) { !dialog!!.isAdded }
        assertEquals(true, session.backend.user(PHONE)!!["current_terms_accepted"])
    }

    private companion object {
        const val PHONE = "+4915123456789"
    }
}
