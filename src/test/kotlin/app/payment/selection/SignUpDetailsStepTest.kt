package app.payment.selection

import android.app.Application
import app.api.NetworkResult
import app.bootstrap.BootstrapRepositoryImpl
import app.bootstrap.LogoutListener
import app.environment.Environment
import app.marketing.DefaultMarketingFacade
import app.onboarding2.CheckoutFactory
import app.onboarding2.PaymentStatusFactory
import app.onboarding2.SignUpUseCase
import app.onboarding2.TransferFactory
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
import org.junit.Assert.assertFalse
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
 * The sign-up's steps and its details step at the backend stand-in, as the step controller (with CheckoutFactory's
 * overview) and the details delegate (FirstPresenterFactory's) run them: the sign-up has the steps the operator asks
 * for (a payment step, as it takes cards and SEPA debits; a consent step, as it has a privacy center); the details step
 * loads the operator's links and consents from the bootstrap and the user's profile; an address that is not one is
 * refused without a request; the completed form registers the user at the backend, and the payment step is next.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignUpDetailsStepTest {
    private val session = BackendSession()
    private val state = MutableStateFlow<FormPhase>(FormPhase.Init)
    private val signals = MutableSharedFlow<Any>(replay = 10)

    @After
    fun stop() = session.stop()

    private val details get() = ((state.value as? FormPhase.Ready)?.step as? FormPhase.Ready.Details)

    private fun profile() = runBlocking { (session.service.getUserProfile() as NetworkResult.Success).data }

    @Test
    fun theDetailsStepRegistersTheUserAtTheBackend() {
        runBlocking { session.signIn("+4915166666") }
        val service = session.service
        val bootstrap = BootstrapRepositoryImpl(service, logoutListener = LogoutListener(), userAuthRepository = session.store)
        val profiles = DefaultUserProfileRepository(service, session.store, logoutListener = LogoutHandler())
        val environment = Environment("demo", session.baseUrl, "passenger-demo", "demo-secret", "", "", "", null, Locale.GERMANY, emptySet<Any>(), app.config.AppLink("", "", ""))
        val marketing = DefaultMarketingFacade(RuntimeEnvironment.getApplication(), service, bootstrap, profiles, UserFetcher(service), environment)
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val step = FirstPresenterFactory.newInstance(
            TransferFactory.newInstance(bootstrap, UserFetcher(service)), SignUpUseCase(service), state, signals, scope,
        )
        val steps = PermissionFlowController(
            CheckoutFactory.newInstance(bootstrap, PaymentStatusFactory.newInstance(bootstrap), marketing.checkoutOptions), state, signals, scope, Tab.DETAILS,
        )
        idleUntil({ "the details step did not load: ${state.value}" }) { details != null }
        val overview = (state.value as FormPhase.Ready).stepsOverview
        assertEquals(listOf(true, true), listOf(overview.isPaymentsEnabled, overview.isAnalyticsEnabled))
        assertTrue(details!!.termsOfServiceUrl.endsWith("/legal/terms"))
        assertEquals(false, details!!.isReceiptsActivated)
        assertEquals(false, details!!.isNewslettersActivated)

        step.showError("Ada")
        step.showMessage("Lovelace")
        step.setVisible(true)
        step.setSelectAllChecked(true)
        step.showTitle("ada@")
        step.clearSelection()
        assertTrue(details!!.invalidEmailOnSignUp)
        assertFalse(details!!.signingUp)
        assertFalse(profile().registered)

        step.showTitle("ada@example.org")
        assertFalse(details!!.invalidEmailOnSignUp)
        step.clearSelection()
        idleUntil({ "the sign-up did not complete: ${signals.replayCache}" }) { StepIsCompleted(Tab.DETAILS) in signals.replayCache }
        val user = profile()
        assertTrue(user.registered)
        assertEquals(listOf("Ada", "Lovelace", "ada@example.org"), listOf(user.firstName, user.lastName, user.email?.emailAddress))
        assertTrue(user.currentTermsAccepted)
        steps.selectTab(Tab.DETAILS)
        assertEquals(Tab.PAYMENTS, (state.value as FormPhase.Loading).stepToLoad)
    }
}
