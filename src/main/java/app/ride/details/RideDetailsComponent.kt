/*
 * Builds the ride details screen's view model. The builder collects four dependencies, and
 * viewModel() wires the locator's ride observer registry and a new summary builder into a
 * repository, then hands that repository to the screen factory.
 */
package app.ride.details

import app.bootstrap2.ComponentProvider
import app.payment2.PaymentComponent
import app.ride.RideDetailsRepository
import app.ride.RideSummaryBuilder
import app.ride.observer.RideDependencies
import ride.details.BaseViewModel

/** The ride details screen's graph: the ride's observer, the products and the money/payment-method formatters feed its view model. */
class RideDetailsComponent private constructor(
    private val locator: RideDependencies,
    private val paymentComponent: PaymentComponent,
    private val componentProvider: ComponentProvider,
    private val screenFactory: RideDetailsScreenFactory,
) {
    /**
     * A new repository and summary builder are made on each call; only the observer registry and
     * the dependencies the component holds are shared between the view models it creates.
     */
    fun viewModel(): BaseViewModel = screenFactory.create(
        RideDetailsRepository(
            locator.rideObserverRegistry,
            RideSummaryBuilder(
                componentProvider.bootstrapper,
                paymentComponent.paymentFlowNavigator,
                paymentComponent.timeProvider2,
            ),
        ),
    )

    /**
     * The setters may be called in any order and repeated, and the last value set wins.
     */
    class Builder {
        private var locator: RideDependencies? = null
        private var paymentComponent: PaymentComponent? = null
        private var componentProvider: ComponentProvider? = null
        private var screenFactory: RideDetailsScreenFactory? = null

        fun locator(value: RideDependencies) = apply { locator = value }
        fun paymentComponent(value: PaymentComponent) = apply { paymentComponent = value }
        fun componentProvider(value: ComponentProvider) = apply { componentProvider = value }
        fun screenFactory(value: RideDetailsScreenFactory) = apply { screenFactory = value }

        // Throws IllegalStateException for the first dependency that is still null, checked in
        // declaration order; for example, with only locator set, the message is paymentComponent.
        fun build() = RideDetailsComponent(
            checkNotNull(locator) { "locator" },
            checkNotNull(paymentComponent) { "paymentComponent" },
            checkNotNull(componentProvider) { "componentProvider" },
            checkNotNull(screenFactory) { "screenFactory" },
        )
    }

    companion object {
        fun builder() = Builder()
    }
}
