package app.notification

import android.content.SharedPreferences

/**
 * The app's own settings of the monthly billing notice, kept in the app's preferences: whether it is switched on
 * and whether the user dismissed it (app.ride.booking.BootstrapNotifier shows the notice unless both hold).
 */
class NotificationManager(private val preferences: SharedPreferences) {

    fun isBillingNoticeEnabled(): Boolean = preferences.getBoolean(BILLING_NOTICE_ENABLED, false)

    fun isBillingNoticeDismissed(): Boolean = preferences.getBoolean(BILLING_NOTICE_DISMISSED, false)

    private companion object {
        const val BILLING_NOTICE_ENABLED = "billing_notice_enabled"
        const val BILLING_NOTICE_DISMISSED = "billing_notice_dismissed"
    }
}
