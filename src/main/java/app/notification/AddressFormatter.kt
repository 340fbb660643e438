package app.notification

import android.content.Context
import app.startup.AppDependencies

/** Builds the app's notification config ([ApiService]) from the app-wide dependencies. */
class AddressFormatter private constructor() {
    class Builder internal constructor() {
        private var dependencies: AppDependencies? = null

        fun dependencies(dependencies: AppDependencies) = apply { this.dependencies = dependencies }

        fun build() = ApiService(checkNotNull(dependencies).context)
    }

    companion object {
        fun builder() = Builder()
    }
}

/** The notification config: the system's notification switches, and the channel marketing pushes arrive on. */
class ApiService(context: Context) {
    val notificationChecker: NotificationChecker = NotificationCheckerFactory().createChecker(context)

    /** Marketing pushes come through FCM, on the fallback channel (app.push.FcmNotificationHandler). */
    val marketingChannelId: String = "fcm_fallback_notification_channel"
}
