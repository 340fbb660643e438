/*
 * Builds a new MessageHandler on every create call; the Application argument goes unused.
 */
package messaging2

import android.app.Application
import app.service.loader.FirebaseMarketingMessageAction
import app.service.loader.FirebaseMarketingMessageActionFactory

class MessageHandlerFactory: FirebaseMarketingMessageActionFactory {
    override fun create(application: Application): FirebaseMarketingMessageAction =
        MessageHandler()
}
