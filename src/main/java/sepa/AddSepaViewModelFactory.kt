package sepa

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import feature.AppGraph

/**
 * Supplies the add-SEPA view model from the dependency graph.
 */
class AddSepaViewModelFactory : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always returns the graph's SEPA view model, unchecked-cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        AppGraph.instance.appComponent.sepaViewModel() as T
}
