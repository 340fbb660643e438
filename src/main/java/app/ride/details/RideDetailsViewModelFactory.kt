/*
 * Builds a RideDetailsComponent from global holders plus a screen factory that carries rideId, and
 * returns the component's view model.
 */
package app.ride.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bootstrap2.ComponentProvider
import app.payment2.PaymentComponent
import app.ride.observer.RideDependencies

class RideDetailsViewModelFactory(
    private val rideId: String,
) : ViewModelProvider.Factory {

    /**
     * Each call builds a new component and screen factory, and modelClass does not affect which
     * view model comes back.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        RideDetailsComponent.builder()
            .locator(RideDependencies.locator.get())
            .paymentComponent(PaymentComponent.instanceHolder.get())
            .componentProvider(ComponentProvider.holder.get())
            .screenFactory(RideDetailsScreenFactory(rideId))
            .build()
            .viewModel() as T
}
