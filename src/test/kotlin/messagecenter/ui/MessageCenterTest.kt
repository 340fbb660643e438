package messagecenter.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.marketing.MarketingFacade
import app.onboarding.MarketingMessage
import com.dormeria.passenger.R
import java.text.DateFormat
import java.time.Instant
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import marketing.MarketingConsentStream.MarketingConsentState
import messagecenter.MarketingService
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import start.openDrawerItem
import start.ComposeScreen
import start.DeviceStartRunner
import start.idleUntil
import start.startSignedIn
import ticketing.BackendSession

/**
 * The message center from the start: the drawer's Notifications opens the message center, opted out until Turn on; then the message
 * that the marketing service sent to the user shows with its title and time, opening it shows its body and marks it
 * read, and deleting it leaves the screen's empty text.
 */
@RunWith(DeviceStartRunner::class)
class MessageCenterTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    /** The messages in the user's inbox, as the app's marketing facade streams them once marketing is on. */
    private fun inbox(): List<MarketingMessage> = runBlocking {
        (MarketingFacade.instance.consentStream().first() as? MarketingConsentState.EnabledState.OptedIn)?.messages.orEmpty()
            .filterIsInstance<MarketingMessage>()
    }

    @Test
    fun theMessageSentToTheUserShowsOpensAndIsDeleted() {
        val phone = "+4915170040040"
        runBlocking { session.signUp(phone) }
        session.backend.marketing = true
        val sentAt = Instant.parse("2026-04-01T09:30:00Z").toEpochMilli()
        val namedUser = session.backend.user(phone)!!.getValue("airship_named_user_id") as String
        MarketingService.send(namedUser, "Spring offer", "Half price on all rides in April.", sentAt)

        val activity = startSignedIn(session)
        val screen = openDrawerItem(activity, "Notifications")
        screen.awaitTexts("Turn on offers and news to receive messages here.")
        screen.click("Turn on")
        screen.awaitTexts("Spring offer", DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(sentAt)))

        screen.click("Spring offer")
        screen.awaitTexts("Half price on all rides in April.")
        idleUntil({ "inbox: ${inbox()}" }) { inbox().single().isRead }

        activity.onBackPressed()
        screen.clickable("Spring offer").config[SemanticsActions.OnLongClick].action!!.invoke()
        var delete = screen.await { screen.nodes().firstOrNull { "Delete message" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } }
        while (SemanticsActions.OnClick !in delete.config) delete = delete.parent!!
        delete.config[SemanticsActions.OnClick].action!!.invoke()
        ComposeScreen { ShadowDialog.getLatestDialog()?.window?.decorView ?: activity.window.decorView }.click("Delete")
        idleUntil({ "the screen shows ${screen.texts()}" }) { "Spring offer" !in screen.texts() }
        screen.awaitTexts("You have no messages.")
        assertFalse(inbox().any { it.title == "Spring offer" })
    }
}
