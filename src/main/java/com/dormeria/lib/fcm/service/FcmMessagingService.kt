/*
 * Firebase messaging service that passes every received message and every new token to each object
 * in AppDependencies.instance.featureFlags2 that implements MessagingListener.
 */
package com.dormeria.lib.fcm.service

import app.messaging.MessagingListener
import app.startup.AppDependencies
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FcmMessagingService : FirebaseMessagingService() {
    /**
     * The getter filters again on each access, so listeners are looked up at delivery time, and
     * the set drops equal duplicates.
     */
    private val listeners: Set<MessagingListener>
        get() = AppDependencies.instance.featureFlags2.filterIsInstance<MessagingListener>().toSet()

    override fun onMessageReceived(message: RemoteMessage) {
        listeners.forEach { it.onMessageReceived(message) }
    }

    override fun onNewToken(token: String) {
        listeners.forEach { it.onNewToken(token) }
    }
}
