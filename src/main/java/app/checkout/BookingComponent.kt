package app.checkout

import app.booking.model.BookingConstraints
import app.bootstrap.BootstrapProvider
import app.di.ApiClientFactory
import app.payment2.PaymentComponent
import app.ride.observer.RideDependencies
import app.startup.AppDependencies
import api.client.ApiServiceProvider
import ride.RideLoaderProvider

/**
 * Exposes the checkout view model built from a per-ride dependency graph; each create call yields
 * a new graph.
 */
interface BookingComponent {
    fun component(): BookingViewModel

    companion object BookingComponentFactory {
        /**
         * Pulls shared singletons from their holders at call time, so those providers must already
         * be set; ride id and constraints are scoped to this graph only.
         */
        fun create(rideId: String, bookingConstraints: BookingConstraints): BookingComponent =
            CheckoutComponent.builder()
                .appDependencies(AppDependencies.provider.get())
                .bootstrapProvider(BootstrapProvider.provider.get())
                .rideDependencies(RideDependencies.locator.get())
                .paymentComponent(PaymentComponent.instanceHolder.get())
                .rideLoaderProvider(RideLoaderProvider.provider.get())
                .apiServiceProvider(ApiServiceProvider.provider.get())
                .apiClientFactory(ApiClientFactory.createApiClient())
                .rideIdHolder(RideIdHolder(rideId = rideId))
                .bookingConstraintsHolder(BookingConstraintsHolder(bookingConstraints = bookingConstraints))
                .build()
    }
}
