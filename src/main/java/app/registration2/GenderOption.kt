/*
 * Gender choices for the form, each carrying a localized label.
 */
package app.registration2

import res.Strings
import text.ref.ErrorMessage

sealed interface GenderOption {
    /**
     * Each variant defaults to its own string resource, but a caller may pass a different message.
     */
    val displayString: ErrorMessage

    data class Female(
        override val displayString: ErrorMessage = ErrorMessage.fromResource(Strings.genderFemale)
    ) : GenderOption

    data class Male(
        override val displayString: ErrorMessage = ErrorMessage.fromResource(Strings.genderMale)
    ) : GenderOption

    data class Diverse(
        override val displayString: ErrorMessage = ErrorMessage.fromResource(Strings.genderDiverse)
    ) : GenderOption
}
