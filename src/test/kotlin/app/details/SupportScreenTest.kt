package app.details

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dormeria.passenger.R
import com.dormeria.ui.screens.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.openDrawerItem
import start.ComposeScreen
import start.DeviceStartRunner
import start.idleUntil
import start.startSignedIn
import ticketing.BackendSession

/**
 * The support e-mail and the legal screen from the start, with the contacts and links of the backend
 * stand-in's client: the drawer's Support, its Email entry, and the account screen's "Send us an email" (to apply for
 * a concessionary fare), its Send e-mail button, each open the mail app with a message to the support address; the
 * drawer's Legal, its Privacy policy entry, opens the privacy policy. On a device with no mail app, the Email entry
 * tells so in a snackbar; on one with no dialer, the Call entry leaves the screen as it is.
 */
@RunWith(DeviceStartRunner::class)
@Config(qualifiers = "h1400dp") // the drawer's list composes only the items that fit: Legal and Support come last
class SupportScreenTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    fun emailEntriesSendAnEmailToTheSupportAddress() {
        val activity = openFromDrawer("Support")
        ComposeScreen(activity).awaitTexts("Support")
        shadowOf(activity.application).checkActivities(true) // no app on the device takes the e-mail
        activity.entry("Email").performClick()
        activity.entry("No email app")
        activity.entry("Call").performClick() // nor one that dials: the screen stays
        activity.entry("Email")
        shadowOf(activity.application).checkActivities(false)
        activity.entry("Email").performClick()
        assertEquals(listOf("support@localhost"), activity.sentMail().getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())

        activity.onBackPressed()
        openFromDrawer("Account", activity)
        ComposeScreen(activity).click("Send us an email")
        activity.entry(activity.getString(R.string.support_email_send)).performClick()
        val mail = activity.sentMail()
        assertEquals(listOf("support@localhost"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Support request", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun legalScreenOpensThePrivacyPolicy() {
        val activity = openFromDrawer("Legal")
        activity.entry("Privacy policy").performClick()

        assertEquals(session.baseUrl + "legal/privacy", shadowOf(activity).nextStartedActivity.dataString)
    }

    /** The drawer's [item], from the started app's first screen (the location rationale) for a signed-in user. */
    private fun openFromDrawer(item: String, started: MainActivity? = null): MainActivity {
        val activity = started ?: run {
            runBlocking { session.signUp("+4915160300") }
            startSignedIn(session)
        }
        val screen = openDrawerItem(activity, item)
        return activity
    }

    /** The message handed to the mail app chooser that the screen started. */
    private fun Activity.sentMail(): Intent {
        val chooser = shadowOf(this).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.also { assertEquals(Intent.ACTION_SEND, it.action) }
    }

    private fun Activity.entry(text: String): TextView {
        var entry: TextView? = null
        idleUntil({ "no entry $text among ${ComposeScreen(this).texts()}" }) {
            entry = window.decorView.textViews().firstOrNull { it.text.toString() == text && it.isShown }
            entry != null
        }
        return entry!!
    }

    private fun View.textViews(): List<TextView> = when (this) {
        is TextView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).textViews() }
        else -> emptyList()
    }
}
