/*
 * Builds the dependency graph behind the booking screen and exposes its BookingViewModel. The
 * factory passes the shared singleton instances of the app, bootstrap, ride, payment, ride loader
 * and API providers to the CheckoutComponent builder. It also passes a new AppModule and the
 * per-booking holders.
 */
package app.checkout

import app.booking.model.BookingConstraints
import app.bootstrap.BootstrapProvider
import app.di.NetworkModule
import di.AppModule
import app.payment2.PaymentComponent
import app.ride.observer.RideDependencies
import app.startup.AppDependencies
import api.client.ApiServiceProvider
import ride.RideLoaderProvider

interface BookingComponent {
    fun component(): BookingViewModel

    companion object BookingComponentFactory {
        /**
         * Each call wraps the given ride id and constraints in new holder objects. It also builds
         * a new NetworkModule from the app preferences and the bootstrap repository2, so one
         * result serves one ride.
         */
        fun create(rideId: String, bookingConstraints: BookingConstraints): BookingComponent =
            CheckoutComponent.builder()
                .appDependencies(AppDependencies.instance)
                .bootstrapProvider(BootstrapProvider.instance)
                .rideDependencies(RideDependencies.instance)
                .paymentComponent(PaymentComponent.instance)
                .rideLoaderProvider(RideLoaderProvider.instance)
                .apiServiceProvider(ApiServiceProvider.instance)
                .appModule(AppModule(NetworkModule(AppDependencies.instance.preferences, BootstrapProvider.instance.repository2)))
                .rideIdHolder(RideIdHolder(rideId = rideId))
                .bookingConstraintsHolder(BookingConstraintsHolder(bookingConstraints = bookingConstraints))
                .build()
    }
}
