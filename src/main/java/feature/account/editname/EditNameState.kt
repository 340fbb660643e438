/*
 * Models the edit-name screen as loading, editable or saving, with Ready keeping the last saved
 * names alongside the edited ones.
 */
package feature.account.editname

sealed interface EditNameState {
    data object Loading : EditNameState

    data class Ready(
        val firstName: String,
        val lastName: String,
        val lastSavedFirstName: String = firstName,
        val lastSavedLastName: String = lastName,
    ) : EditNameState {
        /**
         * Example: saved "Ann Lee" edited to "Anna Lee" gives true, while an unchanged or empty
         * name gives false.
         */
        val canSave =
            firstName.isNotEmpty() &&
                lastName.isNotEmpty() &&
                (firstName != lastSavedFirstName || lastName != lastSavedLastName)
    }

    data class Saving(
        val firstName: String,
        val lastName: String,
    ) : EditNameState
}
