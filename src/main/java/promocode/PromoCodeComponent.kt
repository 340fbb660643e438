/*
 * Builds the promo code view model by hand from a payment component, an API service provider and a
 * time module. The view model gets a redemption service, a code format validator and a personal
 * discount repository, whose mapper uses the time module's formatter and provider and the payment
 * flow navigator.
 */
package promocode

import api.client.ApiServiceProvider
import app.format.TimeModule
import app.payment2.PaymentComponent
import app.promocode.PersonalDiscountModelMapper
import app.promocode.PersonalDiscountRepository
import app.promocode.PromoCodeFormatValidator
import app.promocode.RedeemPromoCodeService
import app.startup.AppDependencies

/** The code a promo code screen was opened with (from a link), or null. */
class PromoCodeModule(val code: String?)

/**
 * Hand-built component of the promo code screens: the view model from the API service, the money
 * formatter of the payment component and the time module.
 */
class PromoCodeComponent private constructor(
    private val paymentComponent: PaymentComponent,
    private val apiServiceProvider: ApiServiceProvider,
    private val timeModule: TimeModule,
) {
    /**
     * A new view model and new collaborators are built on every call; the service is read from the
     * provider once for each of its two users.
     */
    fun viewModel(): PromoCodeViewModel = PromoCodeViewModel(
        RedeemPromoCodeService(apiServiceProvider.service),
        PersonalDiscountRepository(
            apiServiceProvider.service,
            PersonalDiscountModelMapper(
                timeModule.getTimeFormatter(),
                timeModule.getTimeProvider(),
                paymentComponent.paymentFlowNavigator,
            ),
        ),
        PromoCodeFormatValidator(),
    )

    /**
     * Setters return the builder, so calls chain before build.
     */
    class Builder internal constructor() {
        private var appDependencies: AppDependencies? = null
        private var paymentComponent: PaymentComponent? = null
        private var apiServiceProvider: ApiServiceProvider? = null
        private var promoCodeModule: PromoCodeModule? = null
        private var timeModule: TimeModule? = null

        fun appDependencies(appDependencies: AppDependencies) = apply { this.appDependencies = appDependencies }

        fun paymentComponent(paymentComponent: PaymentComponent) = apply { this.paymentComponent = paymentComponent }

        fun apiServiceProvider(apiServiceProvider: ApiServiceProvider) = apply { this.apiServiceProvider = apiServiceProvider }

        fun promoCodeModule(promoCodeModule: PromoCodeModule) = apply { this.promoCodeModule = promoCodeModule }

        fun timeModule(timeModule: TimeModule) = apply { this.timeModule = timeModule }

        // Only the payment component, the API service provider and the time module are required. A
        // missing one makes checkNotNull throw IllegalStateException with a message naming it; the
        // other two setters' values are not checked.
        fun build() = PromoCodeComponent(
            checkNotNull(paymentComponent) { "PaymentComponent must be set" },
            checkNotNull(apiServiceProvider) { "ApiServiceProvider must be set" },
            checkNotNull(timeModule) { "TimeModule must be set" },
        )
    }

    companion object {
        fun builder() = Builder()
    }
}
