/*
 * Runs the sign-up consent step through PaymentsPresenterFactory against the session's backend,
 * using the real bootstrap, profile and marketing objects built on the session's service. The
 * presenter reports its phases into the state flow and its completion through the signals flow.
 * The test waits until the state is Ready on the Permissions step and checks the privacy policy
 * URL. It then gives the consents and waits for StepIsCompleted on the PERMISSIONS tab. Finally it
 * reads the profile back from the backend to check that both flags were stored.
 */
package app.payment.selection

import android.app.Application
import app.api.NetworkResult
import app.bootstrap.BootstrapRepositoryImpl
import app.bootstrap.LogoutListener
import app.environment.Environment
import app.marketing.DefaultMarketingFacade
import app.onboarding2.BootstrapPrivacyPolicyUrlAction
import app.onboarding2.CardPaymentFactory
import app.onboarding2.ReceiptFactory
import app.onboarding2.StepsOverview
import app.user.UserFetcher
import app.userprofile.DefaultUserProfileRepository
import app.userprofile.LogoutHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import registration.FormPhase
import registration.StepIsCompleted
import start.idleUntil
import ticketing.BackendSession
import java.util.Locale

/**
 * The sign-up's consent step at the backend stand-in, as its delegate (PaymentsPresenterFactory's) runs it: the
 * step opens with the operator's privacy policy; the analytics and marketing consents given there reach the user's
 * profile and the step is done.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignUpConsentStepTest {
    private val session = BackendSession()
    /**
     * Starts as Loading on the PERMISSIONS tab; the presenter replaces it, and the consents
     * property reads the Ready phase from it.
     */
    private val state = MutableStateFlow<FormPhase>(FormPhase.Loading(Tab.PERMISSIONS, StepsOverview(false, true, true)))
    /**
     * replay = 10 keeps recent signals in replayCache, so the completion signal can be checked
     * after it was emitted with no collector attached.
     */
    private val signals = MutableSharedFlow<Any>(replay = 10)

    @After
    fun stop() = session.stop()

    /**
     * Null until the state is Ready with the Permissions step, so the polling below just waits
     * instead of failing a cast.
     */
    private val consents get() = ((state.value as? FormPhase.Ready)?.step as? FormPhase.Ready.Permissions)

    @Test
    fun theConsentsGivenReachTheProfile() {
        runBlocking { session.signUp("+4915155555") }
        val service = session.service
        val bootstrap = BootstrapRepositoryImpl(service, logoutListener = LogoutListener(), userAuthRepository = session.store)
        val profiles = DefaultUserProfileRepository(service, session.store, logoutListener = LogoutHandler())
        // Only the base URL matters for reaching the session's backend; the other fields are
        // filled to satisfy the constructor.
        val environment = Environment("demo", session.baseUrl, "passenger-demo", "demo-secret", "", "", "", null, Locale.GERMANY, emptySet<Any>(), app.config.AppLink("", "", ""))
        val marketing = DefaultMarketingFacade(RuntimeEnvironment.getApplication(), service, bootstrap, profiles, UserFetcher(service), environment)
        val step = PaymentsPresenterFactory.newInstance(
            ReceiptFactory.newInstance(CardPaymentFactory.newInstance(service, profiles, UserFetcher(service)), marketing.accountSource),
            BootstrapPrivacyPolicyUrlAction(service), state, signals, CoroutineScope(Dispatchers.Unconfined),
        )
        idleUntil({ "the consent step did not load: ${state.value}" }) { consents != null }
        // The URL comes from the bootstrap through BootstrapPrivacyPolicyUrlAction; only its path
        // ending is checked, not the host.
        assertTrue(consents!!.privacyPolicyUrl!!.endsWith("/legal/privacy"))

        // This order of calls gives the consents and closes the step; completion is then read from
        // signals rather than from state.
        step.setChecked(true)
        step.setLoading(true)
        step.onClose()
        idleUntil({ "the consents were not saved: ${signals.replayCache}" }) { StepIsCompleted(Tab.PERMISSIONS) in signals.replayCache }
        // The profile is fetched again from the backend, so the check covers what was stored
        // there, not what the presenter holds locally.
        val user = runBlocking { (service.getUserProfile() as NetworkResult.Success).data }
        // Both flags must be true: analytics tracking first, then marketing.
        assertEquals(listOf(true, true), listOf(user.analyticsTracking, user.allowMarketing))
    }
}
