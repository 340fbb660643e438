/*
 * Composable helper that gets a ViewModel of a given Java class, taking the owner from
 * CurrentViewModelStoreOwner by default and throwing with a message when neither a provided nor a
 * fallback owner exists.
 */
package app.viewmodel.compose

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

object ComposeViewModels {
    /**
     * Creates or retrieves an existing [ViewModel] instance based on the given [ViewModelStoreOwner],
     * optional [key], and [ViewModelProvider.Factory].
     */
    @Composable
    fun <T : ViewModel> viewModel(
        modelClass: Class<T>,
        viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(
            CurrentViewModelStoreOwner.getCurrent()
        ) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        },
        key: String? = null,
        factory: ViewModelProvider.Factory? = null,
        extras: CreationExtras =
            if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                // Owners that offer a default factory also supply their default creation extras;
                // any other owner gets empty extras.
                viewModelStoreOwner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            },
    ): T {
        // Turns the Java class into a KClass and passes all arguments on unchanged, so the same
        // owner, class and key give back the instance already in the store.
        return ViewModelCreator.createViewModel(
            viewModelStoreOwner, modelClass.kotlin, key, factory, extras
        )
    }
}
