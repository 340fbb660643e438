/*
 * Forwards Firebase messaging callbacks to the marketing controller: new tokens go to setToken and
 * received messages go to handleRequest, both unchanged.
 */
package app.marketing

import app.messaging.MessagingListener
import com.google.firebase.messaging.RemoteMessage

internal class MarketingTokenListener(private val marketingManager: DataCollectionController) : MessagingListener {

    override fun onNewToken(token: String) {
        marketingManager.setToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        marketingManager.handleRequest(message)
    }
}
