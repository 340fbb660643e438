/*
 * Builds the passenger selection view model through PassengerComponent, giving it the app config
 * and a PassengerSelectionFactory that wraps the dialog arguments.
 */
package app.passenger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.config.AppConfig
import app.passenger2.PassengerDialogArguments

/**
 * Factory class in charge of [PassengerSelectionViewModel] creation.
 *
 * @property passengerDialogArguments dialog arguments
 */
class PassengerSelectionViewModelFactory(
        private val passengerDialogArguments: PassengerDialogArguments
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // modelClass is ignored and a new component is built on each call. The cast is unchecked,
        // so a caller asking for a different ViewModel type fails only when the result is used.
        @Suppress("UNCHECKED_CAST")
        return PassengerComponent.builder()
                .appConfig(AppConfig.instance)
                .passengerSelectionFactory(PassengerSelectionFactory(passengerDialogArguments))
                .build()
                .viewModel() as T
    }
}
