package app.referral3

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import app.api.NetworkResult
import app.destination.ReferralsPrompt
import app.startup.AppDependencies
import com.dormeria.passenger.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import start.ComposeScreen
import start.DeviceStartRunner
import start.idleUntil
import start.startSignedIn
import ticketing.BackendSession

/**
 * The referral prompt (ReferralsPrompt, where the app sends a user after a ride) in the started app, against the
 * backend stand-in of an operator that runs referrals: it offers the user's code with the invites left, shares it,
 * closes, and is recorded as shown so that it is offered once. A user with no invites left gets no prompt: it closes
 * at once (and counts as shown).
 */
@RunWith(DeviceStartRunner::class)
class ReferralPromptJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    fun offersMyCodeToShareAndClosesForGood() {
        session.backend.referralsDescription = "Invite friends: you both get 5 € of credit."
        val myCode = runBlocking {
            session.signUp("+4915170050000")
            (session.service.getUserProfile() as NetworkResult.Success).data.referralCode!!
        }
        val activity = startSignedIn(session)
        val screen = ComposeScreen(activity)
        screen.awaitTexts(activity.getString(R.string.permission_location_title))

        activity.callbacks.navigate(ReferralsPrompt)

        screen.awaitTexts(myCode)
        val description = activity.requireViewById<TextView>(R.id.referrals_prompt_description).text.toString()
        assertEquals("Invite friends: you both get 5 € of credit.\n5 invites left", description)
        activity.requireViewById<Button>(R.id.referrals_prompt_share_button).performClick()
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(myCode in shared.getStringExtra(Intent.EXTRA_TEXT)!!)

        activity.requireViewById<Button>(R.id.referrals_prompt_close_button).performClick()
        idleUntil({ "the prompt is still open" }) { activity.findViewById<TextView>(R.id.referrals_prompt_code) == null }
        assertTrue(AppDependencies.instance.preferences.getBoolean("didShowReferralPrompt", false))
    }

    @Test
    fun closesAtOnceWhenNoInvitesAreLeft() {
        session.backend.referralsDescription = "Invite friends: you both get 5 € of credit."
        val myCode = runBlocking {
            session.signUp("+4915170050010")
            (session.service.getUserProfile() as NetworkResult.Success).data.referralCode!!
        }
        runBlocking {
            for (friend in 1..5) {
                session.signUp("+491517005002$friend")
                session.service.redeemReferralCode(myCode)
            }
            session.signIn("+4915170050010")
        }
        val activity = startSignedIn(session)
        val screen = ComposeScreen(activity)
        screen.awaitTexts(activity.getString(R.string.permission_location_title))

        activity.callbacks.navigate(ReferralsPrompt)

        idleUntil({ "the prompt was not recorded as shown" }) {
            AppDependencies.instance.preferences.getBoolean("didShowReferralPrompt", false)
        }
        idleUntil({ "the prompt is still open" }) { activity.findViewById<TextView>(R.id.referrals_prompt_code) == null }
        assertTrue(myCode !in screen.texts())
    }
}
