/*
 * Builds the booked-rides view model from a new PaymentsComponent, given the app's activity
 * component and a new API client.
 */
package app.payments.failed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.payment.createApiClient
import app.startup.AppDependencies

class BookingsViewModelFactory: ViewModelProvider.Factory {

    /**
     * The requested class is ignored; the result is cast to T unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        PaymentsComponent.builder()
            .activityComponent(AppDependencies.activityComponent)
            .apiClient(createApiClient())
            .build()
            .bookedRidesViewModel() as T
}
