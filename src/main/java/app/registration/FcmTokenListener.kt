/*
 * Reacts to each new messaging token by marking the registration NotRegistered with reason
 * INVALID.
 */
package app.registration

import app.messaging.MessagingListener

internal class FcmTokenListener(
    private val tokenStateRepository: RegistrationController
) : MessagingListener {
    override fun onNewToken(token: String) {
        tokenStateRepository.clearRegistration()
    }
}
