/*
 * Holds the Android string resource ids of the account screen, which become text only where the
 * screen resolves them.
 */
package app.account

import app.R

/** The account screen's texts (app.account.manage.ManageAccountContent). */
object ManageAccountStrings {
    val accountSectionTitle: Int = R.string.manage_account_section
    val profileClickLabel: Int = R.string.manage_account_name_click
    val credentialClickLabel: Int = R.string.manage_account_phone_click
    /**
     * The support row takes its label from the email click string and its hint from the
     * unconfirmed-email string.
     */
    val supportClickLabel: Int = R.string.manage_account_email_click
    val supportHint: Int = R.string.manage_account_email_unconfirmed
    val concessionaryFareSectionTitle: Int = R.string.manage_account_concession_section
    val deleteSectionTitle: Int = R.string.manage_account_privacy_section
    val deleteItemTitle: Int = R.string.manage_account_privacy
    /**
     * The confirmation button and the dialog title share one resource, so editing that string
     * changes both.
     */
    val deleteConfirmationButton: Int = R.string.manage_account_delete
    val deleteConfirmationTitle: Int = R.string.manage_account_delete
    val deleteConfirmationMessage: Int = R.string.manage_account_delete_message
}
