package app.onboarding

/** Remembers whether the inbox's swipe-to-delete slide has been shown to the user. */
interface DemonstratedSlideTracker {
  fun markDemonstrated()

  fun shouldDemonstrate(): Boolean
}
