package app.update.outdated

import app.api.ApiService

/**
 * Builds an AppVersionOutdatedViewModel, passing the provider and API service through unchanged.
 */
class ViewModelCreator {
    fun createViewModel(
        provider: PotentialAppUpdateProvider,
        iokiService: ApiService
    ) = AppVersionOutdatedViewModel(
        potentialAppUpdateProvider = provider,
        iokiService = iokiService
    )
}
