/*
 * Receives Firebase marketing messages and does nothing with them, as onMessage is empty.
 */
package messaging2

import app.service.loader.FirebaseMarketingMessageAction
import com.google.firebase.messaging.RemoteMessage

internal class MessageHandler : FirebaseMarketingMessageAction {
    override fun onMessage(message: RemoteMessage) {
    }
}
