/*
 * Closed set of settings changes: each toggle carries a version and an on/off flag, newsletter and
 * receipt also an email, while SendSignal wraps a ReceiptEvent.
 */
package app.settings

sealed class SettingsAction {
    data class SetTracking(
        val version: Int,
        val on: Boolean
    ) : SettingsAction()

    data class SetNewsletter(
        val version: Int,
        val email: String,
        val on: Boolean
    ) : SettingsAction()

    data class SetReceipt(
        val version: Int,
        val email: String,
        val on: Boolean
    ) : SettingsAction()

    data class SendSignal(val signal: ReceiptEvent) : SettingsAction()
}
