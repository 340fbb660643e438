/*
 * Wires the my-tickets view model by hand from four dependencies collected through a builder.
 * build checks that each one is set, and viewModel then creates the voucher loader, repository,
 * cancel action and payment interactor around one service read and one VoucherFormatter. Nothing
 * is cached, so every viewModel call constructs a new view model and new helpers.
 */
package app.tickets

import api.client.ApiServiceProvider
import app.format.TimeModule
import app.payment2.PaymentComponent
import app.payment6.PaymentMethodsInteractor
import app.ticketing.TicketingServiceLocator
import app.ticketing.voucher.CancelVoucherAction
import app.ticketing.voucher.TicketingVoucherRepository
import app.ticketing.voucher.VoucherFormatter
import app.ticketing.voucher.VoucherListLoader
import di.AppComponent

/** The my-tickets screen's graph: its view model over the app's API service, payments, ticketing service and time. */
internal class DaggerTicketsComponent private constructor(
    private val apiServiceProvider: ApiServiceProvider,
    private val paymentComponent: PaymentComponent,
    private val ticketingServiceLocator: TicketingServiceLocator,
    private val timeModule: TimeModule,
) {
    fun viewModel(): MyTicketsViewModel {
        // Read once per call so the loader, repository and cancel action share the same service
        // instance.
        val service = apiServiceProvider.service
        // One formatter serves both the loader and the repository, so their vouchers are formatted
        // alike.
        val formatter = VoucherFormatter(paymentComponent.paymentFlowNavigator, timeModule.getTimeFormatter(), timeModule.getTimeProvider())
        return MyTicketsViewModel(
            VoucherListLoader(service, formatter),
            TicketingVoucherRepository(service, ticketingServiceLocator.getTicketingService(), formatter),
            PaymentMethodsInteractor(paymentComponent.orderRepository, paymentComponent.paymentRequestType, paymentComponent.currencyProvider),
            paymentComponent.timeProvider2,
            paymentComponent.settingsStore,
            CancelVoucherAction(service),
        )
    }

    class Builder internal constructor() {
        private var apiServiceProvider: ApiServiceProvider? = null
        private var paymentComponent: PaymentComponent? = null
        private var ticketingServiceLocator: TicketingServiceLocator? = null
        private var timeModule: TimeModule? = null

        /**
         * Setters return the builder, so calls chain in any order; a later call replaces an
         * earlier value.
         */
        fun apiServiceProvider(value: ApiServiceProvider) = apply { apiServiceProvider = value }
        fun paymentComponent(value: PaymentComponent) = apply { paymentComponent = value }
        fun ticketingServiceLocator(value: TicketingServiceLocator) = apply { ticketingServiceLocator = value }

        /** Taken as the other screens' graphs take it; nothing of the tickets screen reads the user profile. */
        fun appComponent(value: AppComponent) = this
        fun timeModule(value: TimeModule) = apply { timeModule = value }

        /**
         * Each unset dependency fails here with IllegalStateException and its message, before any
         * view model exists.
         */
        fun build() = DaggerTicketsComponent(
            checkNotNull(apiServiceProvider) { "ApiServiceProvider must be set" },
            checkNotNull(paymentComponent) { "PaymentComponent must be set" },
            checkNotNull(ticketingServiceLocator) { "TicketingServiceLocator must be set" },
            checkNotNull(timeModule) { "TimeModule must be set" },
        )
    }

    companion object {
        fun builder() = Builder()
    }
}
