/*
 * Defines a suspending resolve contract whose sealed outcome is either a success or one of two
 * failure kinds.
 */
package app.navigation2

import app.destination.Destination

/**
 * Interface for pipeline routing
 */
interface Navigator {
    suspend fun resolve(): NavigationResult

    sealed class NavigationResult {
        /**
         * NavigationPipeline returns a default Success, with a null destination, when no block
         * yields a result.
         */
        data class Success(
            val destination: Destination? = null,
            val isRootWorkflow: Boolean = false
        ) : NavigationResult()

        data object GenericFailure : NavigationResult()

        data object ConnectivityFailure : NavigationResult()
    }
}
