/*
 * Lists the three dialog states the view model can publish; each holds the message shown, plus
 * what its send action needs.
 */
package app.selvatec.contact

sealed class ContactSupportInfo {
    data class ProviderEmail(
        val message: String,
        val email: String,
    ) : ContactSupportInfo()

    data class SelvaTec(
        val message: String,
        val email: String,
        val subject: String,
        val body: String,
    ) : ContactSupportInfo()

    data class GenericError(
        val message: String,
    ) : ContactSupportInfo()
}
