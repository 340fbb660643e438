/*
 * Resets slide state by suspending on the repository's reset, returning nothing.
 */
package coroutine.suspend

import app.onboarding.DemonstrateSlideRepository

internal class ResetDemonstrateSlides(
    private val demonstrateSlideRepository: DemonstrateSlideRepository,
) : SuspendAction {
    override suspend fun execute() {
        demonstrateSlideRepository.reset()
    }
}
