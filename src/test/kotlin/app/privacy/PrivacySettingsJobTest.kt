package app.privacy

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.dormeria.R
import com.dormeria.ui.screens.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.openDrawerItem
import start.ComposeScreen
import start.DeviceStartRunner
import start.idleUntil
import start.startSignedIn
import ticketing.BackendSession

/**
 * The privacy settings from the start: the drawer's Account, then the account screen's Privacy settings open the privacy settings with
 * the signed-in user's settings from the backend stand-in, all off; switching receipts by e-mail, the newsletter and
 * usage-data sharing on one after the other shows each on and saves it in the user's profile there, where all stay on,
 * as the reopened screen shows them; a switch turned on and at once back off stays off.
 */
@RunWith(DeviceStartRunner::class)
class PrivacySettingsJobTest {
    private val session = BackendSession(8080)

    private val phone = "+4915177777"
    private lateinit var activity: MainActivity

    private fun profile() = session.backend.user(phone)!!
    private fun email() = profile().getValue("email") as Map<*, *>

    /** The switches for receipts, the newsletter and usage-data sharing, each with its value in the profile. */
    private val settings = listOf(
        R.id.privacy_receipt_switch to { email()["receipt"] },
        R.id.privacy_newsletter_switch to { email()["newsletter"] },
        R.id.privacy_tracking_switch to { profile()["analytics_tracking"] },
    )

    private fun shown(id: Int) = activity.requireViewById<ViewGroup>(id).switches().single()

    @After
    fun stop() = session.stop()

    @Test
    fun switchingTheSettingsOnSavesThemInTheProfile() {
        openSettings()

        for ((id, saved) in settings) {
            assertEquals(false, shown(id).isChecked)
            activity.requireViewById<ViewGroup>(id).performClick()
            idleUntil({ "profile: ${profile()}" }) { saved() == true && shown(id).isChecked }
        }
        assertEquals(listOf(true, true, true), settings.map { it.second() })

        activity.onBackPressed()
        openPrivacySettings(activity, ComposeScreen(activity))
        assertEquals(listOf(true, true, true), settings.map { shown(it.first).isChecked })
    }

    /**
     * A switch turned on and at once back off, before the first save has answered, ends off: the later choice is
     * saved after the first, in the profile and on the screen.
     */
    @Test
    fun aSettingSwitchedOnAndBackOffAtOnceEndsOff() {
        openSettings()

        for ((id, saved) in settings) {
            val version = profile()["version"]
            val row = activity.requireViewById<ViewGroup>(id)
            row.performClick()
            row.performClick()
            idleUntil({ "profile: ${profile()}" }) { profile()["version"] != version && shown(id).isChecked == (saved() == true) }
            assertEquals(listOf(false, false), listOf(saved(), shown(id).isChecked))
        }
    }

    /** Signs the user up and opens the privacy settings from the start. */
    private fun openSettings() {
        runBlocking { session.signUp(phone) }
        activity = startSignedIn(session)
        openPrivacySettings(activity)
    }

    private fun View.switches(): List<CompoundButton> = when (this) {
        is CompoundButton -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).switches() }
        else -> emptyList()
    }
}

/**
 * From the started app's first screen (the location rationale): the drawer's Account (or the shown [account] screen), then
 * the account screen's Privacy settings, until they have loaded.
 */
internal fun openPrivacySettings(activity: MainActivity, account: ComposeScreen? = null) {
    val screen = account ?: openDrawerItem(activity, "Account")
    screen.click("Privacy settings")
    idleUntil({ "no privacy settings: ${screen.texts()}" }) { activity.findViewById<View>(R.id.privacy_footer_section)?.isShown == true }
}
