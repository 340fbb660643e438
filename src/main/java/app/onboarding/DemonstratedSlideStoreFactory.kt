/*
 * Wraps a shared-preferences boolean that defaults to false in a DemonstratedSlideStore, so the
 * slide is demonstrated while the key is unset.
 */
package app.onboarding

import android.content.SharedPreferences
import app.prefs.booleanPreference

/** Creates the [DemonstratedSlideTracker] stored in shared preferences. */
class DemonstratedSlideStoreFactory {
  fun createDemonstratedSlideStore(
    sharedPreferences: SharedPreferences
  ): DemonstratedSlideTracker {
    val hasDemonstratedSlide = sharedPreferences.booleanPreference(HAS_DEMONSTRATED_SLIDE, defaultValue = false)
    return DemonstratedSlideStore(hasDemonstratedSlide)
  }
}

/**
 * Preference key; renaming it drops the stored flag, and the slide would be demonstrated again.
 */
private const val HAS_DEMONSTRATED_SLIDE = "HAS_DEMONSTRATED_SLIDE"
