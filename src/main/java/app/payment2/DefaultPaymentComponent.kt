/*
 * Builds the app's payment services from a few constructor inputs and exposes them through
 * PaymentComponent's properties. Every property is a lazy val, so nothing is created until it is
 * first read, and that instance is then reused. Several services share one payment methods
 * repository, one preferred-method store, one purchase action and one Stripe adapter. Kotlin's
 * default lazy is synchronized, so concurrent first reads still build one instance.
 */
package app.payment2

import android.content.Context
import android.content.SharedPreferences
import app.api.ApiService
import app.bootstrap.BootstrapRepository
import app.format.TimeModule
import app.payment3.CancellationOptionsRepository
import app.payment3.PaymentMethodStore
import app.payment3.PersistedPaymentMethodStoreFactory
import app.payment3.RemotePaymentMethodRepository
import app.stripe.InitializerProvider
import app.stripe.StripeAdapter
import app.stripe.StripeAdapterFactory
import app.stripe.StripeInitializerFactory
import app.user.GetUserProfileAction

/**
 * The app's payment dependencies, each built once on first use from the API service, the
 * bootstrap, the user's profile and the preferences holding the preferred payment method.
 */
class DefaultPaymentComponent(
    private val context: Context,
    private val apiService: ApiService,
    private val sharedPreferences: SharedPreferences,
    private val bootstrapRepository: BootstrapRepository,
    private val getUserProfileAction: GetUserProfileAction,
    private val stripePublishableKey: String,
) : PaymentComponent {

    /** The user's payment methods, shared by every action that reads, adds or removes one. */
    private val paymentMethods: CancellationOptionsRepository by lazy { RemotePaymentMethodRepository(apiService) }

    /**
     * One store instance backs both the selector that finds the preferred method and the saver
     * that records it, so both read and write the same preferences-backed object.
     */
    private val preferredPaymentMethodStore: PaymentMethodStore by lazy {
        PersistedPaymentMethodStoreFactory().create(sharedPreferences)
    }

    /** Collects the PayPal device data before each purchase paid with PayPal. */
    private val purchaseAction: PurchaseAction by lazy { PaypalPurchaseAction(paymentItemsSource) }

    /** Configures Stripe from the bootstrap (the operator's Stripe account) on first use. */
    private val stripeInitializer: InitializerProvider by lazy {
        StripeInitializerFactory().create(context, bootstrapRepository, stripePublishableKey)
    }

    /**
     * The adapter is built from stripeInitializer, so its first use also creates the initializer;
     * paymentConfirmer receives these same two instances.
     */
    private val stripeAdapter: StripeAdapter by lazy { StripeAdapterFactory().create(stripeInitializer) }

    override val stripeResultHandler: app.stripe.ActionHandler by lazy { app.stripe.ActionResultMapper(stripeAdapter) }

    override val currencyProvider: FindPreferredPaymentMethodAction by lazy {
        PreferredPaymentMethodSelector(preferredPaymentMethodStore)
    }
    override val orderRepository: GetPaymentMethodTypesAction by lazy { BootstrapPaymentMethods(bootstrapRepository) }
    /**
     * This and the other purchasing services below each get the same purchaseAction and
     * apiService.
     */
    override val paymentStatusProvider: PaymentStatusProvider by lazy { PersonalDiscountPurchase(purchaseAction, apiService) }
    override val walletSync: ExposedDropdownMenuColors by lazy { PreferredPaymentMethodSaver(preferredPaymentMethodStore) }
    override val paymentConfirmer: PaymentConfirmer by lazy {
        PurchaseUseCaseImpl(apiService, stripeAdapter, stripeInitializer, purchaseAction)
    }
    override val settingsStore: SettingsStore by lazy { TicketingVoucherRenewer(purchaseAction, apiService) }
    override val paymentFlowNavigator: FormatMoneyAction by lazy {
        // Formats money for the first locale in the device configuration at the time of first
        // read; a later locale change does not rebuild it, because the value is cached.
        LocaleFactory.newInstance(context.resources.configuration.locales[0])
    }
    override val paymentAuthenticator: TicketingProductPurchaser by lazy { TicketingProductPurchase(purchaseAction, apiService) }
    override val resultHandler: PaymentResultHandler by lazy { BookingPurchaser(purchaseAction, apiService) }
    /**
     * paymentAnalytics, paymentRequestType, balanceProvider, retryPolicy, paymentRouter and
     * paymentAmountFormatter all wrap the single paymentMethods repository, so a change made
     * through one lands in the repository the others read.
     */
    override val paymentAnalytics: PaypalGateway by lazy { PayPalNonceProvider(paymentMethods) }
    override val paymentRequestType: PaymentRequestType by lazy { PaymentMethodStreamProvider(paymentMethods) }
    override val receiptStore: GetAddPaymentMethodScreenAction by lazy {
        PaymentDestinationResolver(bootstrapRepository, SelvaTecAccountChecker(getUserProfileAction))
    }
    override val bootstrapProvider: PaymentMethodTypeEnabledAction by lazy { ThreeDsEligibility(bootstrapRepository) }
    override val balanceProvider: AddPaymentMethodAction by lazy { DefaultDiscountRepository(paymentMethods) }
    /**
     * This provider is also the input of purchaseAction, so every purchasing service reaches it
     * through that action.
     */
    override val paymentItemsSource: PaypalCheckout by lazy { PaypalClientTokenProvider(apiService) }
    override val creditCalculator: CreditPackagePurchaser by lazy { CreditPackagePurchase(purchaseAction, apiService) }
    override val timeProvider2: FormatPaymentMethodAction by lazy { PaymentMethodFormatter() }
    override val paypalAuthorizer: PaypalAuthorizer by lazy { PayPalTokenizer() }
    override val retryPolicy: PaymentMethodsLoader by lazy { PaymentMethodsRepository(paymentMethods) }
    override val paymentRouter: PaymentMethodLookupContract by lazy { PaymentMethodLookup(paymentMethods) }
    override val paymentOptions: PaypalSecureElementProvider by lazy { BraintreePaypalFlow() }
    override val paymentRepository: PaymentRepository by lazy { RideRequestAction(purchaseAction, apiService) }
    override val paymentAmountFormatter: PaymentRepositoryRefresherContract by lazy { PaymentRepositoryRefresher(paymentMethods) }

    /** The user's personal discounts as list lines; dates in the zone and format of TimeModule. */
    val discountFormatter: LanroDexFormatter by lazy {
        // Takes TimeModule.instance rather than a constructor input, and reads
        // paymentFlowNavigator, so reading this also builds the money formatter.
        DiscountFormatterImpl(TimeModule.instance.getTimeFormatter(), TimeModule.instance.getTimeProvider(), paymentFlowNavigator)
    }

    /** What the payment overview offers: methods to add, discounts, credits, the SelvaTec account. */
    override val paymentOptionsLoader: PaymentItems by lazy {
        // Reads bootstrapProvider and discountFormatter, so the loader's first use builds both if
        // they are not yet built.
        PaymentOptionsLoader(apiService, bootstrapRepository, bootstrapProvider, discountFormatter, getUserProfileAction)
    }
}
