/*
 * Groups the payment account form's string resource ids as Int properties, reached through the
 * single AccountStrings object.
 */
package selvatec

import com.dormeria.passenger.R

/** The texts of the payment account form (string resources). */
object AccountStrings {
    /**
     * TITLE and title are separate properties that point at different resources, so the case of
     * the name decides which text is shown.
     */
    val TITLE: Int = R.string.payments_account_title
    /**
     * DATE_OF_BIRTH and birthDate hold the same resource id.
     */
    val DATE_OF_BIRTH: Int = R.string.payments_account_birth_date
    val title: Int = R.string.payments_account_heading
    val firstName: Int = R.string.payments_account_first_name
    val lastName: Int = R.string.payments_account_last_name
    val email: Int = R.string.payments_account_email
    val phoneNumber: Int = R.string.payments_account_phone_number
    val gender: Int = R.string.payments_account_gender
    val birthDate: Int = R.string.payments_account_birth_date
    val street: Int = R.string.payments_account_street
    val city: Int = R.string.payments_account_city
    val zipCode: Int = R.string.payments_account_zip_code
    val country: Int = R.string.payments_account_country
}
