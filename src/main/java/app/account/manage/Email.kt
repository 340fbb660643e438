/*
 * Holds an email address and whether it has been confirmed.
 */
package app.account.manage

data class Email(
    val address: String,
    val confirmed: Boolean,
)
