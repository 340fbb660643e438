/*
 * Callback contract for push tokens and messages; both callbacks default to doing nothing.
 */
package app.messaging

import com.google.firebase.messaging.RemoteMessage

interface MessagingListener {

    fun onNewToken(token: String) {}

    fun onMessageReceived(message: RemoteMessage) {}
}
