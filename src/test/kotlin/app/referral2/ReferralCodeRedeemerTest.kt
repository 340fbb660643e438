/*
 * Runs the redeemer against the backend through a full round trip. One user signs up to get a
 * code, a second user signs up and redeems it, and the profile read back shows the outcome.
 * Failures come back as Result2.ApiFailure carrying a RedeemResult, so a code that does not exist
 * and a code that was already redeemed can be told apart.
 */
package app.referral2

import android.app.Application
import app.api.NetworkResult
import app.referral2.ReferralCodeRedeemer2.RedeemResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Result2
import ticketing.BackendSession

/** Redeeming a friend's referral code through ReferralCodeRedeemer, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReferralCodeRedeemerTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun friendsCodeIsRedeemedOnceAndAnUnknownCodeIsInvalid() = runBlocking {
        session.signUp("+4915160000")
        // Read while the first user is signed in; the signUp that follows switches the service to
        // the second user, who redeems this code.
        val friendsCode = (session.service.getUserProfile() as NetworkResult.Success).data.referralCode!!
        session.signUp("+4915160001")
        val redeemer: ReferralCodeRedeemer2 = ReferralCodeRedeemer(session.service)

        assertEquals(Result2.ApiFailure(RedeemResult.InvalidCode), redeemer.redeemCode("UNKNOWN"))
        assertEquals(Result2.ApiSuccess(Unit), redeemer.redeemCode(friendsCode))
        assertTrue((session.service.getUserProfile() as NetworkResult.Success).data.referringUserSet)
        assertEquals(Result2.ApiFailure(RedeemResult.General), redeemer.redeemCode(friendsCode))
    }
}
