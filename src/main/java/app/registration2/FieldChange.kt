package app.registration2

import java.time.LocalDate

/** One edit of the payment account form, as the form's fields and pickers report it. */
sealed class FieldChange {
    data class Text(val field: Field, val value: String) : FieldChange() {
        enum class Field { FirstName, LastName, Email, Street, City, ZipCode }
    }

    data class Country(val value: CountryInfo) : FieldChange()

    data class Gender(val value: GenderOption) : FieldChange()

    data class DateOfBirth(val value: LocalDate) : FieldChange()
}
