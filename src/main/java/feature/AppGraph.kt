package feature

import sepa.SepaViewModel

/**
 * What the add-SEPA screen's factory (sepa.AddSepaViewModelFactory) takes from the app's graph: a new
 * SEPA view model on each call. Start-up assigns the app's one component.
 */
interface AppGraph {
    val appComponent: AppGraph get() = this

    fun sepaViewModel(): SepaViewModel

    companion object {
        lateinit var instance: AppGraph
    }
}
