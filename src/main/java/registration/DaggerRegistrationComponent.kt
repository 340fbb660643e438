/*
 * Wires the registration screen's presenters once, in init, around four shared objects: a form
 * state starting at FormPhase.Init, a buffered signal flow, a main-thread coroutine scope, and the
 * payment-type status built from the legal component's bootstrap repository. Each presenter
 * factory receives the same state, signals and scope, and RegistrationViewModel2 gets all four
 * presenters plus those objects. The builder must get every component before build; each check
 * throws IllegalStateException naming the missing one.
 */
package registration

import account.AccountComponent
import app.onboarding2.BootstrapPrivacyPolicyUrlAction
import app.onboarding2.CardPaymentFactory
import app.onboarding2.CheckoutFactory
import app.onboarding2.PaymentServiceFactory
import app.onboarding2.PaymentStatusFactory
import app.onboarding2.ReceiptFactory
import app.onboarding2.SignUpUseCase
import app.onboarding2.TransferFactory
import app.payment.selection.DetailsPresenterFactory
import app.payment.selection.FirstPresenterFactory
import app.payment.selection.PaymentsPresenterFactory
import app.payment.selection.PermissionsPresenterFactory
import app.payment2.PaymentComponent
import core.CoreComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import legal.LegalComponent
import location.LocationComponent
import user.UserComponent

/**
 * The registration screen's graph: one form state, one signal flow and one scope shared by the steps overview
 * (PermissionFlowController), the details, payment and consent steps, and the view model that joins them. Built per
 * view model request from the app's components (RegistrationViewModelFactory).
 */
internal class DaggerRegistrationComponent private constructor(
    core: CoreComponent,
    account: AccountComponent,
    user: UserComponent,
    payment: PaymentComponent,
    legal: LegalComponent,
    initialStep: InitialStepComponent,
) {
    val registrationViewModel: RegistrationViewModel2

    init {
        val service = core.service
        val bootstrap = legal.repository2
        val profile = user.getUserProfileAction()
        val state = MutableStateFlow<FormPhase>(FormPhase.Init)
        // Signals have no replay. Up to SIGNAL_BUFFER of them wait for slow collectors before emit
        // suspends and tryEmit returns false.
        val signals = MutableSharedFlow<Any>(extraBufferCapacity = SIGNAL_BUFFER)
        // SupervisorJob keeps one failed child coroutine from cancelling its siblings.
        // Main.immediate runs work at once when the caller is already on the main thread, instead
        // of posting it.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        // Built once and handed to both the checkout step and the payment details step, so both
        // read the same payment-type source.
        val paymentTypes = PaymentStatusFactory.newInstance(bootstrap)
        val steps = PermissionsPresenterFactory.newInstance(
            CheckoutFactory.newInstance(bootstrap, paymentTypes, account.checkoutOptions), state, signals, scope, initialStep.initialStep,
        )
        // The details and consent steps share the profile action read above.
        val details = FirstPresenterFactory.newInstance(TransferFactory.newInstance(bootstrap, profile), SignUpUseCase(service), state, signals, scope)
        val payments = DetailsPresenterFactory.newInstance(
            payment.receiptStore, payment.walletSync, paymentTypes,
            PaymentServiceFactory.newInstance(payment.paymentRequestType, payment.currencyProvider), payment.timeProvider2,
            state, signals, scope,
        )
        val consents = PaymentsPresenterFactory.newInstance(
            ReceiptFactory.newInstance(CardPaymentFactory.newInstance(service, di.AppComponent.get().repository, profile), account.accountSource),
            BootstrapPrivacyPolicyUrlAction(service), state, signals, scope,
        )
        // Generics are erased, so this cast is not checked at runtime: the view model gets the
        // very flow the presenters were given.
        @Suppress("UNCHECKED_CAST")
        registrationViewModel = RegistrationViewModel2(
            steps, details, payments, consents, payment.timeProvider2, scope, state, signals as MutableSharedFlow<RegistrationSignal>,
        )
    }

    /**
     * Setters store a component and return the builder; accountComponent can be set only from
     * within the module. The location component is checked only after the graph is constructed, so
     * its absence throws after the presenters and the scope already exist.
     */
    class Builder internal constructor() {
        private var core: CoreComponent? = null
        private var account: AccountComponent? = null
        private var user: UserComponent? = null
        private var payment: PaymentComponent? = null
        private var legal: LegalComponent? = null
        private var location: LocationComponent? = null
        private var initialStep: InitialStepComponent? = null

        fun coreComponent(component: CoreComponent) = apply { core = component }
        internal fun accountComponent(component: AccountComponent) = apply { account = component }
        fun userComponent(component: UserComponent) = apply { user = component }
        fun paymentComponent(component: PaymentComponent) = apply { payment = component }
        fun legalComponent(component: LegalComponent) = apply { legal = component }
        fun locationComponent(component: LocationComponent) = apply { location = component }
        fun initialStepComponent(component: InitialStepComponent) = apply { initialStep = component }

        /** Every component must be set; a missing one throws, naming it. */
        fun build() = DaggerRegistrationComponent(
            checkNotNull(core) { "CoreComponent must be set" },
            checkNotNull(account) { "AccountComponent must be set" },
            checkNotNull(user) { "UserComponent must be set" },
            checkNotNull(payment) { "PaymentComponent must be set" },
            checkNotNull(legal) { "LegalComponent must be set" },
            initialStep = checkNotNull(initialStep) { "InitialStepComponent must be set" },
        ).also { checkNotNull(location) { "LocationComponent must be set" } }
    }

    companion object {
        /**
         * Extra buffer size of the signal flow; 16 unread signals fill it.
         */
        private const val SIGNAL_BUFFER = 16

        fun builder() = Builder()
    }
}
