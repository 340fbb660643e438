package location2

import text.ref.ErrorMessage

/**
 * Content of the ride series section.
 *
 * @property userEnabled true if user-enabled or false if userDisabled.
 * @property subText The text that is displayed as the sub-text.
 */
data class EldeZoContent(
	val userEnabled: Boolean,
	val subText: ErrorMessage,
)
