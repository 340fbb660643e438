package app.di.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.navigation.extensions.Navigator
import app.ticket.Notification
import browser.openUrl
import com.dormeria.passenger.R

/**
 * What MainActivity needs beside its views: its theme, the location permission state and the
 * announcement banner's action, icon and tint.
 */
object MainActivityHelper {

    /** Gives the activity the app's theme before its views are inflated. */
    fun setup(activity: Activity) {
        activity.setTheme(R.style.AppTheme)
    }

    /** Coarse location decides, as it does when the permission is requested. */
    fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    /** The banner's details action: null when the notification has no secondary action. */
    fun createAction(notification: Notification, navigator: Navigator, activity: Activity): (() -> Unit)? =
        when (val action = notification.secondaryAction) {
            is Notification.SecondaryAction.OpenDestination -> {
                { navigator.navigate(action.destination) }
            }
            is Notification.SecondaryAction.OpenUrl -> {
                { activity.openUrl(action.url) }
            }
            null -> null
        }

    @DrawableRes
    fun iconFor(notification: Notification): Int = R.drawable.shell_ic_announcement

    /** The icon tint tells the notification types apart. */
    @ColorRes
    fun colorsFor(notification: Notification): Int = when (notification.type) {
        Notification.NotificationType.INFO -> R.color.shell_announcement_info
        Notification.NotificationType.MAINTENANCE -> R.color.shell_announcement_maintenance
        Notification.NotificationType.WARNING -> R.color.shell_announcement_warning
        Notification.NotificationType.ERROR -> R.color.shell_announcement_error
    }
}
