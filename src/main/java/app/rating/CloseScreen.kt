/*
 * Wraps one ReviewPromptState, named showPlayStoreRating, in a value-equal data class.
 */
package app.rating

data class CloseScreen(val showPlayStoreRating: ReviewPromptState)
