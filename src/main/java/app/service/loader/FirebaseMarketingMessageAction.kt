package app.service.loader

import com.google.firebase.messaging.RemoteMessage

/** Handed each marketing push message that arrives through Firebase messaging. */
interface FirebaseMarketingMessageAction {
    fun onMessage(message: RemoteMessage)
}
