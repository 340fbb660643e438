/*
 * Builds the rating view model from a new Dagger RatingComponent on each call. The component is
 * wired with app-wide providers plus a PaymentMethodMapper made from this screen's RatingArgs.
 */
package app.rating

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.client.ApiServiceProvider
import api.products.ProductsComponent
import app.booking.RatingArgs
import app.startup.AppDependencies
import ride.RideLoaderProvider

internal class RatingViewModelFactory(private val args: RatingArgs) : ViewModelProvider.Factory {
    /**
     * Whatever modelClass is passed, the component's viewModel() is returned cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        DaggerRatingComponent.builder()
            .appDependencies(AppDependencies.get())
            .apiServiceProvider(ApiServiceProvider.get())
            .productsComponent(ProductsComponent.get())
            .rideLoaderProvider(RideLoaderProvider.get())
            .paymentMethodMapper(PaymentMethodMapper(args))
            .build()
            .viewModel() as T
}
