/*
 * Holds the SEPA list's string resource ids, read from R when the object first initialises. Each
 * value is an Int to resolve against a Context. The upper-case names hold ids of the same kind.
 */
package app.sepa

import com.dormeria.passenger.R

/** The SEPA list's texts. */
internal object TextKeys {
    val sepaListTitle: Int = R.string.payments_sepa_list_title
    val mandateEmailSubject: Int = R.string.payments_sepa_mandate_email_subject
    val mandateEmailChooserTitle: Int = R.string.payments_sepa_mandate_email_chooser
    val deleteSepaTitle: Int = R.string.payments_sepa_delete_title
    val deleteSepaMessage: Int = R.string.payments_sepa_delete_message
    val ERROR_TITLE: Int = R.string.payments_sepa_list_error
    val SEND_EMAIL: Int = R.string.payments_sepa_send_email
    val MANDATE_EMAIL_BODY: Int = R.string.payments_sepa_mandate_email_body
}
