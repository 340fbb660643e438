package app.onboarding

/** Reads and resets whether the inbox's swipe-to-delete slide is still to be demonstrated. */
interface DemonstrateSlideRepository {
  suspend fun getStatus(): Boolean

  suspend fun reset()
}
