/*
 * Creates the booking list view model by building a rides component. Each dependency comes from a
 * static get() accessor at the moment create runs. The screen's ride filter is wrapped in
 * BookingListModule.
 */
package app.rides

import address.AddressFormatterLocator
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.client.ApiServiceProvider
import app.startup.AppDependencies
import app.ride.current.CurrentRideSource
import app.payment2.PaymentComponent
import app.ride.observer.RideDependencies
import ridefilter.RideFilterType
import seriesbooking.SeriesBookingFeatureComponent
import app.format.TimeModule
import timeformat.TimeFormatterProvider

internal class BookingListViewModelFactory(
    private val rideFilterType: RideFilterType,
) : ViewModelProvider.Factory {
    /**
     * Whatever modelClass is requested, bookingListViewModel is returned and cast to T. Callers
     * must ask only for that type, or the cast fails where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A new component is built on every create call, so every accessor is queried again each
        // time.
        return RidesComponentFactory
            .builder()
            .appDependencies(AppDependencies.get())
            .ridesProductSeriesBookingListEnabledSource(SeriesBookingFeatureComponent.get())
            .rideDependencies(RideDependencies.get())
            .paymentRepository(PaymentComponent.get())
            .timeFormatter(TimeFormatterProvider.get())
            .rideFilterType(BookingListModule(rideFilterType))
            .apiServiceProvider(ApiServiceProvider.get())
            .currentRideSource(CurrentRideSource.get())
            .defaultDispatcher(TimeModule.get())
            .addressFormatterLocator(AddressFormatterLocator.get())
            .build()
            .bookingListViewModel() as T
    }
}
