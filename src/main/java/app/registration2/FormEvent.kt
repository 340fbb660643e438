/*
 * Models the three events a registration form raises: loading initial data for an ISO code,
 * submitting the entered fields with an optional payment type, and reporting a failure message.
 */
package app.registration2

import text.ref.ErrorMessage
import selvatec.form.SelvaTecSubmitAction

sealed class FormEvent  {

    data class LoadInitialData(
        val isoCode: String,
    ) : FormEvent()

    data class SubmitForm(
        val firstName: String,
        val lastName: String,
        val email: String,
        val gender: GenderOption,
        val dateOfBirth: String,
        val street: String,
        val zipCode: String,
        val city: String,
        val selectedCountryCode: String,
        val type: SelvaTecSubmitAction.PaymentType?,
    ) : FormEvent()

    data class Failure(
        val message: ErrorMessage,
    ) : FormEvent()

}
