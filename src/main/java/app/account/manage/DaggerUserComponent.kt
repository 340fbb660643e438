/*
 * Wires the account screen's view model by hand. Callers go through builder(), set each holder,
 * call build(), and then call viewModel(). build() checks the collected holders and hands six of
 * them to the private constructor. viewModel() then composes a concessionary fare provider and a
 * delete-and-logout action from those holders.
 */
package app.account.manage

import api.client.ApiServiceProvider
import app.api2.ServiceLocator
import app.bootstrap.BootstrapProvider
import app.discounts2.ConcessionaryFareProvider
import app.discounts2.DeleteAndLogoutAction
import app.discounts2.DeleteUserWorkflow
import app.format.TimeModule
import app.payment2.DiscountFormatterImpl
import app.payment2.PaymentComponent
import di.AppComponent
import facade.ManagedFacadeProvider

/**
 * Builds the account screen's view model from the app's holders; build() needs every one of them, and each
 * viewModel() call builds a new view model.
 */
internal class DaggerUserComponent private constructor(
    private val appComponent: AppComponent,
    private val bootstrapProvider: BootstrapProvider,
    private val apiServiceProvider: ApiServiceProvider,
    private val managedFacadeProvider: ManagedFacadeProvider,
    private val paymentComponent: PaymentComponent,
    private val timeModule: TimeModule,
) {
    /**
     * apiServiceProvider.service is read twice, so the fare provider and the delete workflow both
     * get the service it returns at this call. The discount formatter takes its time formatter and
     * time provider from timeModule and its navigator from paymentComponent.
     */
    fun viewModel(): ManageAccountViewModel = ManageAccountViewModel(
        ConcessionaryFareProvider(
            appComponent.repository,
            bootstrapProvider.repository2,
            apiServiceProvider.service,
            DiscountFormatterImpl(timeModule.getTimeFormatter(), timeModule.getTimeProvider(), paymentComponent.paymentFlowNavigator),
        ),
        DeleteAndLogoutAction(
            DeleteUserWorkflow(apiServiceProvider.service, managedFacadeProvider.deletePreferencesAction),
            managedFacadeProvider.logoutUserAction,
        ),
    )

    /**
     * The internal constructor means code outside the module starts a Builder through builder().
     */
    class Builder internal constructor() {
        // Every field starts null, and build() turns each one still null into an
        // IllegalStateException.
        private var appComponent: AppComponent? = null
        private var bootstrapProvider: BootstrapProvider? = null
        private var apiServiceProvider: ApiServiceProvider? = null
        private var managedFacadeProvider: ManagedFacadeProvider? = null
        private var paymentComponent: PaymentComponent? = null
        private var serviceLocator: ServiceLocator? = null
        private var timeModule: TimeModule? = null

        // Each setter returns this Builder through apply, so calls chain. Setting a holder again
        // overwrites the earlier value.
        fun appComponent(component: AppComponent) = apply { appComponent = component }
        fun bootstrapProvider(provider: BootstrapProvider) = apply { bootstrapProvider = provider }
        fun apiServiceProvider(provider: ApiServiceProvider) = apply { apiServiceProvider = provider }
        fun managedFacadeProvider(provider: ManagedFacadeProvider) = apply { managedFacadeProvider = provider }
        fun paymentComponent(component: PaymentComponent) = apply { paymentComponent = component }
        fun serviceLocator(locator: ServiceLocator) = apply { serviceLocator = locator }
        fun timeModule(module: TimeModule) = apply { timeModule = module }

        // checkNotNull throws IllegalStateException with the lambda's message, which is built only
        // when the value is null.
        fun build(): DaggerUserComponent {
            // Checked first, so a missing ServiceLocator is reported before any other missing
            // holder.
            checkNotNull(serviceLocator) { "ServiceLocator must be set" }
            // The arguments are checked in order, so the first unset holder names the exception.
            return DaggerUserComponent(
                checkNotNull(appComponent) { "AppComponent must be set" },
                checkNotNull(bootstrapProvider) { "BootstrapProvider must be set" },
                checkNotNull(apiServiceProvider) { "ApiServiceProvider must be set" },
                checkNotNull(managedFacadeProvider) { "ManagedFacadeProvider must be set" },
                checkNotNull(paymentComponent) { "PaymentComponent must be set" },
                checkNotNull(timeModule) { "TimeModule must be set" },
            )
        }
    }

    companion object {
        /**
         * Each call returns a fresh, empty Builder.
         */
        fun builder(): Builder = Builder()
    }
}
