/*
 * Defines how the customer form is sent: one suspend call takes every field as a SelvaTecForm and
 * returns either an optional URL or an ErrorMessage.
 */
package selvatec.form

import text.ref.ErrorMessage

fun interface SelvaTecSubmitAction {
    suspend fun submitSelvaTecForm(form: SelvaTecForm): SubmitResult

    sealed class SubmitResult {
        /**
         * A null url still counts as success.
         */
        data class Success(val url: String?) : SubmitResult()
        data class Failure(val message: ErrorMessage) : SubmitResult()
    }

    /**
     * Only type is nullable; every other field is required, and the date of birth is kept as a
     * plain string.
     */
    data class SelvaTecForm(
        val gender: Gender,
        val firstName: String,
        val lastName: String,
        val dateOfBirth: String,
        val emailAddress: String,
        val recipient: String,
        val streetWithHouseNo: String,
        val zipCode: String,
        val place: String,
        val country: String,
        val type: PaymentType?,
    )

    enum class Gender {
        MALE, FEMALE, DIVERSE
    }

    enum class PaymentType {
        CARD, SEPA_DEBIT, PAYPAL
    }
}
