package app.async

import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult

/**
 * Reports whether the bootstrap could be loaded and contains at least one item.
 */
class BootstrapCheckerImpl(private val bootstrapRepo: BootstrapRepository) : SuspendAction {
    override suspend fun run(): Boolean {
        // A fetch error and a bootstrap with no items both report false.
        return when (val result = bootstrapRepo.fetchBootstrap()) {
            is BootstrapResult.BootstrapError -> false
            is BootstrapResult.Success -> {
                result.bootstrap.items.isNotEmpty()
            }
        }
    }
}
