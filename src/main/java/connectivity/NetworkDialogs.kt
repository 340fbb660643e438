/*
 * Works out from system settings why the device may be offline and shows a non-cancelable retry
 * dialog whose message and settings shortcut match that cause. showConnectionDialog picks the
 * cause and hands the chosen message and settings opener to buildConnectionDialog. Every settings
 * opener goes through startSettingsActivity, which on Android 10 and later opens the internet
 * connectivity panel whatever action was asked for.
 */
package connectivity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import dialog.AlertDialogBuilder
import errors.ErrorCode

/**
 * A missing setting reads as the default 0, so it counts as airplane mode off.
 */
fun Context.isAirplaneModeOn(): Boolean =
    Settings.System.getInt(contentResolver, "airplane_mode_on", 0) != 0

/**
 * Any value other than 1 means Wi-Fi off, including the default 0 when the setting is absent.
 */
fun Context.isWifiOff(): Boolean =
    Settings.System.getInt(contentResolver, "wifi_on", 0) != 1

fun Context.openAirplaneModeSettings(): Boolean =
    startSettingsActivity("android.settings.AIRPLANE_MODE_SETTINGS")

fun Context.openWirelessSettings(): Boolean =
    startSettingsActivity("android.settings.WIRELESS_SETTINGS")

// From Android 10 on, the internet connectivity panel is shown instead of the given settings screen.
private fun Context.startSettingsActivity(action: String): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        val intent = Intent(action)
        // Before Android 10 the intent starts only if some activity resolves it; otherwise false
        // is returned and nothing opens.
        return if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
            true
        } else false
    }

    // On this path true is returned without resolving the intent first.
    startActivity(Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY))
    return true
}

fun Context.openWifiSettings(): Boolean =
    startSettingsActivity(Settings.ACTION_WIFI_SETTINGS)

private fun buildConnectionDialog(
    context: Context,
    @StringRes messageRes: Int,
    retryAction: () -> Unit,
    openSettings: (Context) -> Unit,
): AlertDialog =
    AlertDialogBuilder(context)
        .setTitle(ErrorCode.connectionErrorTitle)
        .setMessage(messageRes)
        .setPositiveButton(ErrorCode.retryButton, null)
        .setNegativeButton(ErrorCode.settingsButton, null)
        .setCancelable(false)
        .show()
        .apply {
            // The buttons exist only after show(). A listener set directly on a button replaces
            // the dialog's own click handling, so tapping either button does not dismiss the
            // dialog; the caller must dismiss the returned dialog.
            getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener { retryAction() }

            // Retries and also opens the matching settings screen.
            getButton(DialogInterface.BUTTON_NEGATIVE)
                .setOnClickListener {
                    retryAction()
                    openSettings(context)
                }
        }

/**
 * The checks run in order, so airplane mode wins. For example, airplane mode on and wifi_on at 0
 * gives the airplane message and opens airplane mode settings.
 */
fun Context.showConnectionDialog(retryBlock: () -> Unit): AlertDialog {
    return when {
        isAirplaneModeOn() -> buildConnectionDialog(
            context = this,
            messageRes = ErrorCode.airplaneModeMessage,
            retryAction = retryBlock,
            openSettings = Context::openAirplaneModeSettings,
        )

        isWifiOff() -> buildConnectionDialog(
            context = this,
            messageRes = ErrorCode.wifiOffMessage,
            retryAction = retryBlock,
            openSettings = Context::openWifiSettings,
        )

        else -> buildConnectionDialog(
            context = this,
            messageRes = ErrorCode.noConnectionMessage,
            retryAction = retryBlock,
            openSettings = Context::openWirelessSettings,
        )
    }
}
