/*
 * Carries four modules and turns them into the SEPA list's view model. viewModel() builds a
 * SepaListInteractor from payment, profile, bootstrap and session parts, then wraps it with the
 * payment receipt store. The private constructor leaves Builder as the only way to create an
 * instance. The extension functions at the end unwrap a holder's instance so it can be passed to
 * the setters.
 */
package app.sepa

import api.client.ApiServiceProvider
import app.bootstrap.BootstrapProvider
import app.payment2.PaymentComponent
import app.userprofile.UserProfileRepository
import session.SessionProvider

/** The SEPA list's component: built by SepaListViewModelFactory from the app's modules, it makes the view model. */
internal class ApiService private constructor(
    private val bootstrap: BootstrapProvider,
    private val payments: PaymentComponent,
    private val session: SessionProvider,
    private val userProfiles: UserProfileRepository,
) {
    /**
     * Builds a new interactor and view model on each call; nothing is cached here.
     */
    fun viewModel(): BaseViewModel = SepaPaymentViewModel(
        SepaListInteractor(
            payments.paymentRouter,
            payments.paymentRequestType,
            payments.timeProvider2,
            userProfiles,
            bootstrap.repository2,
            session.selectedProductAction,
        ),
        payments.receiptStore,
    )

    class Builder internal constructor() {
        private var bootstrap: BootstrapProvider? = null
        private var api: ApiServiceProvider? = null
        private var payments: PaymentComponent? = null
        private var session: SessionProvider? = null
        private var userProfiles: UserProfileRepository? = null

        // Each setter returns this Builder, so calls chain. Setting a module again replaces the
        // earlier one.
        fun bootstrapModule(module: BootstrapProvider) = apply { bootstrap = module }
        fun apiServiceModule(module: ApiServiceProvider) = apply { api = module }
        fun paymentModule(module: PaymentComponent) = apply { payments = module }
        fun productModule(module: SessionProvider) = apply { session = module }
        fun sepaModule(module: UserProfileRepository) = apply { userProfiles = module }

        // Checks api first, then the constructor arguments in order, and throws
        // IllegalStateException at the first unset one. With only paymentModule set, the message
        // is "apiServiceModule is required".
        fun build(): ApiService {
            checkNotNull(api) { "apiServiceModule is required" }
            return ApiService(
                checkNotNull(bootstrap) { "bootstrapModule is required" },
                checkNotNull(payments) { "paymentModule is required" },
                checkNotNull(session) { "productModule is required" },
                checkNotNull(userProfiles) { "sepaModule is required" },
            )
        }
    }

    companion object {
        fun builder() = Builder()
    }
}

internal fun BootstrapProvider.Holder.module(): BootstrapProvider = instance

internal fun ApiServiceProvider.Companion.module(): ApiServiceProvider = instance

internal fun PaymentComponent.InstanceHolder.module(): PaymentComponent = instance
