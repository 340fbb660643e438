/*
 * Picks a ViewModelProvider and fetches a ViewModel from it. An explicit factory wins, then the
 * owner's default factory; both use the given extras. Otherwise the provider is built from the
 * owner alone and the extras are not passed.
 */
package app.viewmodel.compose

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

object ViewModelCreator {
    /**
     * Gets or creates a [ViewModel] instance using the given [owner], [modelClass],
     * optional [key] and [factory], and [extras].
     */
    fun <T : ViewModel> createViewModel(
        owner: ViewModelStoreOwner,
        modelClass: KClass<T>,
        key: String?,
        factory: ViewModelProvider.Factory?,
        extras: CreationExtras,
    ): T {
        val provider = when {
            factory != null -> ViewModelProvider.create(
                owner.viewModelStore,
                factory,
                extras
            )

            owner is HasDefaultViewModelProviderFactory -> ViewModelProvider.create(
                owner.viewModelStore,
                owner.defaultViewModelProviderFactory,
                extras
            )

            else -> ViewModelProvider.create(owner)
        }
        // A key stores the instance under that key, so one class can have several instances in the
        // same store; without a key the provider's default key for the class applies.
        return if (key != null) provider[key, modelClass] else provider[modelClass]
    }
}
