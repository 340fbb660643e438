/*
 * Reports the slide status as a Boolean by suspending on the repository's getStatus call.
 */
package coroutine.suspend

import app.onboarding.DemonstrateSlideRepository

internal class GetDemonstrateSlideStatus(
    private val demonstrateSlideRepository: DemonstrateSlideRepository,
) : SuspendOperation {
    override suspend fun execute(): Boolean = demonstrateSlideRepository.getStatus()
}
