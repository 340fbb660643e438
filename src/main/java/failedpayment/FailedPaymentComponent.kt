/*
 * Builds the failed payments screen's view model from six app dependencies. The Builder collects
 * them, and build() checks that each one is set before it makes the component. After that, each
 * viewModel() call wires a new view model. One failed-rides source feeds both the outstanding
 * payments loader and its money loader, and the payment component supplies the navigator, the
 * confirmer and the Stripe result handler. The extension functions at the end read the app's
 * holders under the getInstance names.
 */
package failedpayment

import address.AddressFormatter
import address.AddressFormatterLocator
import app.bootstrap.BootstrapProvider
import app.format.TimeModule
import app.melvilin.OutstandingPaymentsLoader
import app.payment.OutstandingMoneyLoader
import app.payment.PaymentDependencies
import app.payment2.PaymentComponent
import app.startup.AppDependencies

/**
 * Hand-built component of the failed payments' screen (FailedPaymentViewModelFactory): its view model over the app's
 * context, bootstrap, payments, the rides whose payment failed, time formatter and address formatter.
 */
internal class FailedPaymentComponent private constructor(
    private val app: AppDependencies,
    private val bootstrap: BootstrapProvider,
    private val payments: PaymentComponent,
    private val rides: PaymentDependencies,
    private val times: TimeModule,
    private val addresses: AddressFormatter,
) {
    /** A new view model on each call. */
    fun viewModel(): FailedPaymentViewModelBase {
        // The same source is passed to both loaders below, so the outstanding rides and the
        // outstanding money are read from one source.
        val failed = rides.ridesWithFailedPaymentsSource
        // The formatter and the view model below both read paymentFlowNavigator from the payment
        // component.
        val formatter = RideSummaryFormatter(app.context, time.TimeFormatter(times.getTimeFormatter()), addresses,
            payments.formatPaymentMethodAction, payments.paymentFlowNavigator)
        return FailedPaymentViewModel(OutstandingPaymentsLoader(failed, bootstrap.repository2, OutstandingMoneyLoader(failed)),
            payments.paymentFlowNavigator, formatter, payments.paymentConfirmer, payments.stripeResultHandler)
    }

    /** Each setter must run before build(), which fails naming the first one left out. */
    class Builder internal constructor() {
        /**
         * Each field stays null until its setter runs, and build() rejects any field that is still
         * null.
         */
        private var app: AppDependencies? = null
        private var bootstrap: BootstrapProvider? = null
        private var payments: PaymentComponent? = null
        private var rides: PaymentDependencies? = null
        private var times: TimeModule? = null
        private var addresses: AddressFormatter? = null

        /**
         * Each setter stores its argument in the field of its parameter's type, whatever the
         * setter is called, and returns the builder so that calls chain. If a setter is called
         * twice, the last value wins.
         */
        fun performActionFlow(app: AppDependencies) = apply { this.app = app }
        fun uiFlow(bootstrap: BootstrapProvider) = apply { this.bootstrap = bootstrap }
        fun paymentLogic(payments: PaymentComponent) = apply { this.payments = payments }
        fun apiClient(rides: PaymentDependencies) = apply { this.rides = rides }
        fun timeModule(times: TimeModule) = apply { this.times = times }
        fun addressFormatter(addresses: AddressFormatter) = apply { this.addresses = addresses }

        /**
         * The checks run in field order, so only the first missing dependency is named. For
         * example, if both app and times are unset, the IllegalStateException says
         * "AppDependencies must be set".
         */
        fun build() = FailedPaymentComponent(
            checkNotNull(app) { "AppDependencies must be set" },
            checkNotNull(bootstrap) { "BootstrapProvider must be set" },
            checkNotNull(payments) { "PaymentComponent must be set" },
            checkNotNull(rides) { "PaymentDependencies must be set" },
            checkNotNull(times) { "TimeModule must be set" },
            checkNotNull(addresses) { "AddressFormatter must be set" },
        )
    }
}

// The app's holders under the names FailedPaymentViewModelFactory reads.
internal fun AppDependencies.Companion.getInstance() = instance
internal fun BootstrapProvider.Holder.getInstance() = instance
internal fun PaymentComponent.InstanceHolder.getInstance() = instance
internal fun TimeModule.Companion.getInstance() = instance
/**
 * Unlike the other holders, this one reaches through the holder's instance to its
 * addressFormatter.
 */
internal fun AddressFormatterLocator.AddressFormatterHolder.getAddressFormatter() = instance.addressFormatter
