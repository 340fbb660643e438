/*
 * Keeps a persisted flag of whether the slide was demonstrated: shouldDemonstrate stays true until
 * markDemonstrated sets it.
 */
package app.onboarding

import app.prefs.PersistedValue

internal class DemonstratedSlideStore(
  private val hasDemonstratedSlide: PersistedValue<Boolean>
) : DemonstratedSlideTracker {
  override fun markDemonstrated() {
    hasDemonstratedSlide.value = true
  }

  override fun shouldDemonstrate() =
    !hasDemonstratedSlide.value
}
