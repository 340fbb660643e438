package app.payment.selvatec

import api.client.ApiServiceProvider
import app.config.AppConfig
import app.format.TimeModule
import app.payment2.PaymentComponent
import app.registration2.FormPresenter
import app.registration2.RedirectTarget
import app.registration2.ScreenPresenterFactory
import app.startup.AppDependencies
import app.user.UserFetcher
import selvatec.form.CountryListProvider
import selvatec.form.InitialDataLoader
import selvatec.form.SingleProvider
import selvatec.form.SelvaTecUrlFetcher
import app.selvatec.add.SelvaTecViewModel

/**
 * The payment account screen's component, built from the app's holders: it makes the account form's view
 * model (FormPresenter) for where the new account leads.
 */
class AppComponent private constructor(
    private val dependencies: AppDependencies,
    private val paymentComponent: PaymentComponent,
    private val appConfig: AppConfig,
    private val apiServiceProvider: ApiServiceProvider,
    private val timeModule: TimeModule,
) {
    fun subcomponent(): Subcomponent = Subcomponent()

    inner class Subcomponent {
        /** The form starts with the user's profile and the countries, and goes to the backend's payment account. */
        fun formPresenter(redirection: RedirectTarget): FormPresenter = ScreenPresenterFactory.createPresenter(
            redirection,
            InitialDataLoader(CountryListProvider(), UserFetcher(apiServiceProvider.service)),
            SingleProvider.create(apiServiceProvider.service),
            timeModule.getTimeFormatter(),
            appConfig.locale,
        )
    }

    /** The SelvaTec form's view model: the form's address from the backend, the payment methods loaded again once it is done. */
    fun editNameViewModel(): SelvaTecViewModel =
        SelvaTecViewModel(SelvaTecUrlFetcher(apiServiceProvider.service), paymentComponent.paymentAmountFormatter)

    class Builder {
        private var dependencies: AppDependencies? = null
        private var paymentComponent: PaymentComponent? = null
        private var appConfig: AppConfig? = null
        private var apiServiceProvider: ApiServiceProvider? = null
        private var timeModule: TimeModule? = null

        fun dependencies(dependencies: AppDependencies) = apply { this.dependencies = dependencies }
        fun paymentComponent(paymentComponent: PaymentComponent) = apply { this.paymentComponent = paymentComponent }
        fun appConfig(appConfig: AppConfig) = apply { this.appConfig = appConfig }
        fun apiServiceProvider(apiServiceProvider: ApiServiceProvider) = apply { this.apiServiceProvider = apiServiceProvider }
        fun timeModule(timeModule: TimeModule) = apply { this.timeModule = timeModule }

        fun build() = AppComponent(
            checkNotNull(dependencies) { "AppDependencies must be set" },
            checkNotNull(paymentComponent) { "PaymentComponent must be set" },
            checkNotNull(appConfig) { "AppConfig must be set" },
            checkNotNull(apiServiceProvider) { "ApiServiceProvider must be set" },
            checkNotNull(timeModule) { "TimeModule must be set" },
        )
    }

    companion object {
        fun builder(): Builder = Builder()
    }
}
