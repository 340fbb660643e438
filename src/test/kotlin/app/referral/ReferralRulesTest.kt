/*
 * Runs ReferralViewModel against a loader object and a redeemer object that records every code it
 * receives and refuses each one. The view model's flows are read with now, which takes the first
 * value of each flow inside runBlocking. Each check thus sees the state the flow offers after the
 * calls made so far.
 */
package app.referral

import android.app.Application
import app.config.AppLink
import app.referral2.InitialReferralDataProvider
import app.referral2.InitialReferralDataProvider.InitialReferralData
import app.referral2.ReferralCodeRedeemer2
import app.referral2.ReferralCodeRedeemer2.RedeemResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.Result2

/** The referrals store's rules behind the referrals screen: retrying a failed load, and what a refused redeem leaves the user to do. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReferralRulesTest {
    private val link = AppLink("localhost", "https://localhost/app", "https://localhost/product")
    private val redeemed = mutableListOf<String>()
    /**
     * Every redeem fails: "NOCODE" with InvalidCode, any other code with General. The tests can
     * thus tell which kind of failure the view model reacts to.
     */
    private val redeemer = object : ReferralCodeRedeemer2 {
        override suspend fun redeemCode(code: String): Result2<Unit, RedeemResult> {
            redeemed += code
            return Result2.ApiFailure(if (code == "NOCODE") RedeemResult.InvalidCode else RedeemResult.General)
        }
    }

    private fun <T> Flow<T>.now(): T = runBlocking { first() }

    @Test
    fun aFailedLoadOffersARetryThatLoadsAgain() {
        var loads = 0
        val data = object : InitialReferralDataProvider {
            // The first load fails and every later one succeeds. The count therefore shows each
            // load: one at creation and one more on retry, two in all.
            override suspend fun load(): Result2<InitialReferralData, Unit> =
                if (++loads == 1) Result2.ApiFailure(Unit) else Result2.ApiSuccess(InitialReferralData("Invite", 2, "ABC123", true))
        }
        val viewModel = ReferralViewModel("Passenger", data, redeemer, link)
        assertTrue(viewModel.retrySnackbarVisible.now())
        assertFalse(viewModel.redeemCardVisible.now())

        viewModel.onRetryClicked()
        assertFalse(viewModel.retrySnackbarVisible.now())
        assertTrue(viewModel.redeemCardVisible.now())
        assertEquals(2, loads)
    }

    @Test
    fun aRefusedCodeMustBeEditedBeforeItIsSentAgainAndAFailedRedeemCanBeRetried() {
        val data = object : InitialReferralDataProvider {
            override suspend fun load(): Result2<InitialReferralData, Unit> = Result2.ApiSuccess(InitialReferralData("Invite", 2, "ABC123", true))
        }
        val viewModel = ReferralViewModel("Passenger", data, redeemer, link)
        // Surrounding spaces are removed before sending, so " NOCODE " reaches the redeemer as
        // "NOCODE".
        viewModel.onCodeChanged(" NOCODE ")
        viewModel.onRedeemClicked()
        assertTrue(viewModel.invalidCodeError.now())
        assertFalse(viewModel.redeemButtonEnabled.now())
        // The keyboard's action sends again without the button: the refused code isn't sent twice.
        viewModel.onRedeemClicked()
        assertEquals(listOf("NOCODE"), redeemed)

        // Changing the code clears the invalid-code error. "FRIEND" then fails with General, and
        // the button and the input stay enabled.
        viewModel.onCodeChanged("FRIEND")
        assertFalse(viewModel.invalidCodeError.now())
        viewModel.onRedeemClicked()
        // Any other failure leaves the code to be sent again.
        assertEquals(listOf("NOCODE", "FRIEND"), redeemed)
        assertTrue(viewModel.redeemButtonEnabled.now())
        assertTrue(viewModel.redeemInputEnabled.now())
    }
}
