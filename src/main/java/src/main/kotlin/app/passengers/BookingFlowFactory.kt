package app.passengers

import app.bootstrap.BootstrapProvider
import app.booking.model.BookingConstraints
import app.di.ApiClientFactory

/**
 * Builds a fresh component graph on each call, so every flow gets its own API client and bootstrap
 * lookup.
 */
object BookingFlowFactory {
    fun createReferralPromptFlow(
        bookingConstraints: BookingConstraints,
        initialPassengers: List<*>
    ): ComponentApi {
        return DaggerComponentFactory.builder()
            .apiClient(ApiClientFactory.createApiClient())
            .bootstrap(BootstrapProvider.instance.get())
            .referralPromptContext(ReferralPromptContext(bookingConstraints, initialPassengers))
            .build()
    }
}
