/*
 * Represents the registration screen's state as a sealed hierarchy with four cases: Initial with
 * no data, Loading and Ready carrying identical form fields, and Done holding an optional
 * destination. Every state exposes country and gender lists, an isEnabled flag and isValid(). Only
 * Loading and Ready implement RegistrationForm and delegate isValid() to the shared completeness
 * check. Because they differ only in isEnabled, a form can be copied between them field for field.
 */
package app.registration2

import app.destination.Destination
import java.time.LocalDate

sealed interface RegistrationState {

    /**
     * displayedDateOfBirth is separate text kept beside dateOfBirth, and the completeness check
     * reads only dateOfBirth.
     */
    interface RegistrationForm {
        val firstName: String
        val lastName: String
        val email: String
        val phoneNumber: String
        val dateOfBirth: LocalDate?
        val displayedDateOfBirth: String?
        val gender: GenderOption?
        val selectedCountry: CountryInfo
        val street: String
        val city: String
        val zipCode: String

        object Validation {
            /**
             * True only when all eight text fields are non-blank and both dateOfBirth and gender
             * are set. Blank includes whitespace-only, so a first name of "  " fails.
             * selectedCountry is never checked, so a form still holding CountryInfo.empty() can
             * pass.
             */
            fun isComplete(form: RegistrationForm): Boolean {
                return form.firstName.isNotBlank() &&
                        form.lastName.isNotBlank() &&
                        form.email.isNotBlank() &&
                        form.phoneNumber.isNotBlank() &&
                        form.dateOfBirth != null &&
                        form.gender != null &&
                        form.street.isNotBlank() &&
                        form.city.isNotBlank() &&
                        form.zipCode.isNotBlank()
            }
        }
    }

    /**
     * No form data, so it is always disabled and never valid.
     */
    data object Initial : RegistrationState {
        override val countries: List<CountryInfo> = emptyList()
        override val genders: List<GenderOption> = emptyList()
        override val isEnabled: Boolean = false
        override fun isValid() = false
    }

    data class Loading(
        override val firstName: String,
        override val lastName: String,
        override val email: String,
        override val phoneNumber: String,
        override val dateOfBirth: LocalDate?,
        override val displayedDateOfBirth: String?,
        override val selectedCountry: CountryInfo,
        override val countries: List<CountryInfo>,
        override val genders: List<GenderOption>,
        override val gender: GenderOption?,
        override val street: String,
        override val zipCode: String,
        override val city: String
    ) : RegistrationState, RegistrationForm {
        /**
         * Inputs stay disabled while loading, even though isValid() can already return true for a
         * filled form.
         */
        override val isEnabled: Boolean = false
        override fun isValid() = RegistrationForm.Validation.isComplete(this)

        companion object {
            // Blank form with no countries or genders; the selected country falls back to
            // CountryInfo.empty() because it cannot be null.
            fun create() = Loading(
                firstName = "",
                lastName = "",
                email = "",
                phoneNumber = "",
                dateOfBirth = null,
                displayedDateOfBirth = null,
                gender = null,
                selectedCountry = CountryInfo.empty(),
                street = "",
                city = "",
                zipCode = "",
                countries = emptyList(),
                genders = emptyList()
            )
        }
    }

    data class Ready(
        override val firstName: String,
        override val lastName: String,
        override val email: String,
        override val phoneNumber: String,
        override val dateOfBirth: LocalDate?,
        override val displayedDateOfBirth: String?,
        override val selectedCountry: CountryInfo,
        override val countries: List<CountryInfo>,
        override val genders: List<GenderOption>,
        override val gender: GenderOption?,
        override val street: String,
        override val zipCode: String,
        override val city: String
    ) : RegistrationState, RegistrationForm {
        /**
         * Ready is the only state whose isEnabled is true.
         */
        override val isEnabled: Boolean = true
        override fun isValid() = RegistrationForm.Validation.isComplete(this)


        companion object {
            // Same blank values as Loading.create(), so swapping states keeps field contents equal.
            fun create() = Ready(
                firstName = "",
                lastName = "",
                email = "",
                phoneNumber = "",
                dateOfBirth = null,
                displayedDateOfBirth = null,
                gender = null,
                selectedCountry = CountryInfo.empty(),
                street = "",
                city = "",
                zipCode = "",
                countries = emptyList(),
                genders = emptyList()
            )
        }
    }

    /**
     * Initial and Done override these with empty lists and false, so callers can read them without
     * checking which state they hold.
     */
    val countries: List<CountryInfo>
    val genders: List<GenderOption>
    val isEnabled: Boolean
    fun isValid(): Boolean
    /**
     * Carries a nullable destination. Like Initial, it has empty lists, is disabled and is never
     * valid.
     */
    data class Done(val destination: Destination?) : RegistrationState {
        override val countries: List<CountryInfo> = emptyList()
        override val genders: List<GenderOption> = emptyList()
        override val isEnabled: Boolean = false
        override fun isValid(): Boolean = false
    }
}
