package app.payment.selection

import android.app.Application
import app.onboarding2.PaymentServiceFactory
import app.onboarding2.PaymentStatusFactory
import app.onboarding2.StepsOverview
import app.payment2.PaymentComponent
import app.payment4.PaymentMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import registration.FormPhase
import registration.StepIsCompleted
import start.idleUntil
import ticketing.BackendSession

/**
 * The sign-up's payment step (B4) at the backend stand-in, as its presenter (DetailsPresenterFactory's) runs it: the
 * step offers the operator's payment method types and lists the user's methods of those types; the method chosen
 * there becomes the user's preferred one and the step is done.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignUpPaymentStepTest {
    private val session = BackendSession()
    private val state = MutableStateFlow<FormPhase>(FormPhase.Loading(Tab.PAYMENTS, StepsOverview(true, false, false)))
    private val signals = MutableSharedFlow<Any>(replay = 10)

    @After
    fun stop() = session.stop()

    private val payments get() = ((state.value as? FormPhase.Ready)?.step as? FormPhase.Ready.Payments)

    @Test
    fun theMethodChosenInThePaymentStepBecomesThePreferredOne() {
        runBlocking {
            session.signUp("+4915144444")
            session.service.getPaymentReceipt(session.stripeSepaDebit("DE89370400440532013000"))
        }
        val bootstrap = session.installPayments(RuntimeEnvironment.getApplication())
        val payment = PaymentComponent.instance
        val step = DetailsPresenterFactory.newInstance(
            payment.receiptStore, payment.walletSync, PaymentStatusFactory.newInstance(bootstrap),
            PaymentServiceFactory.newInstance(payment.paymentRequestType, payment.currencyProvider), payment.timeProvider2,
            state, signals, CoroutineScope(Dispatchers.Unconfined),
        )
        idleUntil({ "the payment step did not load: ${state.value}" }) { payments?.addedPaymentMethods?.isNotEmpty() == true }
        assertEquals(listOf(PaymentMethod.PaymentType.CARD, PaymentMethod.PaymentType.SEPA_DEBIT), payments!!.allPaymentMethods)
        val sepa = payments!!.addedPaymentMethods.single()
        assertEquals(PaymentMethod.PaymentType.SEPA_DEBIT, sepa.type)

        step.setState(SelectableItem(payment.timeProvider2.execute(sepa), sepa))
        step.onDestroy()
        idleUntil({ "the step is not done: ${signals.replayCache}" }) { StepIsCompleted(Tab.PAYMENTS) in signals.replayCache }
        assertEquals(sepa, payment.currencyProvider(listOf(sepa)))
    }
}
