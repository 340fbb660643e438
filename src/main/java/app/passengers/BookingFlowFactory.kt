/*
 * Builds the referral prompt flow's ComponentApi by giving a component builder a network module,
 * the bootstrap provider and a ReferralPromptContext that carries the booking data.
 */
package app.passengers

import app.bootstrap.BootstrapProvider
import app.booking.model.BookingConstraints
import app.booking.Passenger
import app.di.NetworkModule
import app.startup.AppDependencies

object BookingFlowFactory {
    fun createReferralPromptFlow(
        bookingConstraints: BookingConstraints,
        initialPassengers: List<Passenger>
    ): ComponentApi {
        // The AppDependencies and BootstrapProvider singletons are read at call time, so they must
        // be set up before this runs.
        return DaggerComponentFactory.builder()
            .setNetworkModule(NetworkModule(AppDependencies.instance.preferences, BootstrapProvider.instance.repository2))
            .fallbackModule(BootstrapProvider.instance)
            .setServiceModule(ReferralPromptContext(bookingConstraints, initialPassengers))
            .build()
    }
}
