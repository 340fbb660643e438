package app.payment2

/**
 * Holds the payment dependencies under one reachable object; each property name differs from its
 * type, so go by the type.
 */
interface PaymentComponent {
    val currencyProvider: FindPreferredPaymentMethodAction
    val orderRepository: GetPaymentMethodTypesAction
    val paymentStatusProvider: PaymentStatusProvider
    val walletSync: ExposedDropdownMenuColors
    val paymentConfirmer: PaymentConfirmer
    val settingsStore: SettingsStore
    val paymentFlowNavigator: FormatMoneyAction
    val paymentAuthenticator: TicketingProductPurchaser
    val resultHandler: PaymentResultHandler
    val paymentAnalytics: PaypalGateway
    val paymentRequestType: PaymentRequestType
    val receiptStore: GetAddPaymentMethodScreenAction
    val bootstrapProvider: PaymentMethodTypeEnabledAction
    val balanceProvider: AddPaymentMethodAction
    val paymentItemsSource: PaypalCheckout
    val creditCalculator: CreditPackagePurchaser
    val timeProvider2: FormatPaymentMethodAction
    val paypalAuthorizer: PaypalAuthorizer
    val retryPolicy: PaymentMethodsLoader
    val paymentRouter: PaymentMethodLookupContract
    val paymentOptions: PaypalSecureElementProvider
    val paymentRepository: PaymentRepository
    val paymentAmountFormatter: PaymentRepositoryRefresherContract

    /** What the payment overview offers: methods to add, discounts, credits, the SelvaTec account. */
    val paymentOptionsLoader: PaymentItems

    /** The payment methods' formatter (timeProvider2), under the name the rides component reads. */
    val formatPaymentMethodAction: FormatPaymentMethodAction get() = timeProvider2

    /** Ends a payment's 3-D Secure step from its activity result (Stripe's), for the failed payments' screen. */
    val stripeResultHandler: app.stripe.ActionHandler

    /**
     * The instance must be assigned before first use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    companion object InstanceHolder {
        lateinit var instance: PaymentComponent

        /** The instance, for callers that look it up through a provider. */
        val instanceHolder: javax.inject.Provider<PaymentComponent> = javax.inject.Provider { instance }

        fun get(): PaymentComponent = instance

        fun provide(): PaymentComponent = instance
    }
}
