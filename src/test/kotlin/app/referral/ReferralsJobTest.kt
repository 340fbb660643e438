package app.referral

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.api.NetworkResult
import com.dormeria.passenger.R
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * Referrals in the started app, against the backend stand-in of an operator that runs referrals: the drawer's Referrals
 * item opens the referrals screen with the user's code to share; a code the backend doesn't know is marked
 * invalid, a friend's code is redeemed and the redeem card goes.
 */
@RunWith(DeviceStartRunner::class)
class ReferralsJobTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    @Config(qualifiers = "h1000dp") // the drawer's list composes only the items that fit: Referrals comes below the fold
    fun sharesMyCodeAndRedeemsAFriendsCode() {
        session.backend.referralsDescription = "Invite friends: you both get 5 € of credit."
        val friendsCode = runBlocking {
            session.signUp("+4915170040000")
            (session.service.getUserProfile() as NetworkResult.Success).data.referralCode!!
        }
        val myCode = runBlocking {
            session.signUp("+4915170040001")
            (session.service.getUserProfile() as NetworkResult.Success).data.referralCode!!
        }
        val activity = startSignedIn(session)
        val screen = openDrawerItem(activity, "Referrals")

        // My code, with the invites left, and sharing it.
        screen.awaitTexts(myCode)
        val description = activity.requireViewById<TextView>(R.id.referrals_description).text.toString()
        assertEquals("Invite friends: you both get 5 € of credit.\n5 invites left", description)
        activity.requireViewById<Button>(R.id.referrals_share_code_button).performClick()
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!, myCode in shared.getStringExtra(Intent.EXTRA_TEXT)!!)

        // A code the backend doesn't know is marked invalid; the friend's code is redeemed.
        val input = activity.requireViewById<EditText>(R.id.referrals_code_input)
        val redeem = activity.requireViewById<Button>(R.id.referrals_redeem_button)
        input.setText("NOCODE")
        idleUntil { redeem.isEnabled }
        redeem.performClick()
        val inputLayout = activity.requireViewById<TextInputLayout>(R.id.referrals_code_input_layout)
        idleUntil({ "no invalid-code error" }) { inputLayout.error == "This code is not valid." }
        input.setText(friendsCode)
        idleUntil { redeem.isEnabled }
        redeem.performClick()
        screen.awaitTexts("Your friend's code was redeemed.")
        assertTrue(runBlocking { (session.service.getUserProfile() as NetworkResult.Success).data.referringUserSet })
    }
}
