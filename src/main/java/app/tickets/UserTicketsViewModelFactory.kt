/*
 * Acts as a singleton factory that builds a Dagger tickets component from the get() instance of
 * five providers and returns its viewModel. modelClass is never checked, so callers must request
 * the type that component produces.
 */
package app.tickets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.client.ApiServiceProvider
import di.AppComponent
import app.payment2.PaymentComponent
import app.ticketing.TicketingServiceLocator
import app.format.TimeModule

object UserTicketsViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DaggerTicketsComponent.builder()
            .apiServiceProvider(ApiServiceProvider.get())
            .paymentComponent(PaymentComponent.get())
            .ticketingServiceLocator(TicketingServiceLocator.get())
            .appComponent(AppComponent.get())
            .timeModule(TimeModule.get())
            .build()
            .viewModel() as T
    }
}
