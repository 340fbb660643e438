/*
 * Turns a PotentialAppUpdate into a Play in-app update or a blocking fallback dialog.
 * startUpdateFlow records a screen view, creates an AppUpdateManager and branches on the variant.
 * A staleness-check update launches startUpdateFlowForResult at once with the fetch mode the check
 * chose, and it listens for the finished download so it can offer completeUpdate through a
 * snackbar. An outdated-version update first fetches fresh update info. If an update is available
 * it starts an immediate flow; otherwise it falls back to a dialog that can only end by finishing
 * the activity.
 */
package app.update.outdated

import android.app.Activity
import app.analytics.events.DialogUpdateScreen
import app.base.viewmodel.sendEmail
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import common.R as CommonR
import di.analytics.trackScreen
import logging.Logger
import snackbar.makeSnackbar
import text.ref.ErrorMessage

/**
 * The dialog is non-cancelable and every button finishes the activity, so the user cannot go back
 * into the outdated app from it.
 */
private fun Activity.showOutdatedDialog(
    minVersion: String,
    emailDestination: String?
) = getString(R.string.update_version_popup_message, minVersion).let { dialogMessage ->
    MaterialAlertDialogBuilder(this)
        .setTitle(R.string.update_version_popup_title)
        .setMessage(dialogMessage)
        .setCancelable(false)
        .apply {
            // With no destination the dialog offers only the Close button.
            if (emailDestination != null) {
                val errorMessage =
                    ErrorMessage.fromResource(R.string.update_version_email_text, minVersion)
                // The activity finishes on either email outcome: onMissingMailClient finishes it
                // when no mail app exists, and the finish() below runs once sendEmail returns.
                setPositiveButton(CommonR.string.send_email) { _, _ ->
                    sendEmail(
                        emailAddress = ErrorMessage.fromText(emailDestination),
                        chooserTitle = errorMessage,
                        subject = ErrorMessage.EMPTY,
                        body = ErrorMessage.EMPTY,
                        onMissingMailClient = { finish() }
                    )

                    finish()
                }
            }
        }.setNegativeButton(CommonR.string.close) { _, _ ->
            finish()
        }.create()
        .show()
}

/**
 * The snackbar action runs onSnackbarAction; startImmediateUpdate passes completeUpdate here, so
 * tapping it installs an update that has finished downloading.
 */
fun showUpdateSnackbar(activity: Activity, onSnackbarAction: () -> Unit) {
    makeSnackbar(
        activityContext = activity,
        text = ErrorMessage.fromResource(R.string.update_snackbar_message),
        actionTitle = ErrorMessage.fromResource(R.string.update_snackbar_action),
        action = onSnackbarAction
    ).show()
}

/**
 * The entry MainActivity calls with each update that AppVersionOutdatedViewModel.updates emits.
 */
object AppUpdateFlow {
fun startUpdateFlow(
    activity: Activity,
    potentialAppUpdate: PotentialAppUpdate,
    emailDestination: String?
) {
    // The screen is tracked on every call before branching, including calls that end in the
    // fallback dialog.
    trackScreen(DialogUpdateScreen)

    // Each call creates a fresh manager, and the listener and flow below are tied to that
    // instance.
    val appUpdateManager = AppUpdateManagerFactory.create(activity)

    // The when over the sealed interface is exhaustive, so a new PotentialAppUpdate variant fails
    // compilation until it is handled here.
    return when (potentialAppUpdate) {
        is PotentialAppUpdate.ByOutdatedAppVersion -> appUpdateManager.checkOutdatedUpdate(
            activity = activity,
            potentialAppUpdate = potentialAppUpdate,
            emailDestination = emailDestination
        )

        is PotentialAppUpdate.ByVersionStalenessCheck -> {
            appUpdateManager.startImmediateUpdate(activity, potentialAppUpdate)
        }
    }
}
}

/**
 * Starts the flow with the mode stored in the check, which can be FLEXIBLE or IMMEDIATE, using the
 * AppUpdateInfo already fetched by the checker.
 */
private fun AppUpdateManager.startImmediateUpdate(
    activity: Activity,
    check: PotentialAppUpdate.ByVersionStalenessCheck
) {
    // The listener is registered before the flow starts, so install-state changes from this flow
    // reach it. Only DOWNLOADED prompts the user; other states are ignored.
    registerListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar(activity) { completeUpdate() }
        }
    }

    // toCode throws for an unmapped FetchMode. Asset pack deletion is allowed so that low storage
    // does not block the update.
    startUpdateFlowForResult(
        check.appUpdateInfo,
        activity,
        AppUpdateOptions.newBuilder(check.type.toCode()).setAllowAssetPackDeletion(true).build(),
        9292828
    )
}

/**
 * This function uses the pre-existing [AppUpdateManager.getAppUpdateInfo] function to verify the current app version status.
 * If there is an update [AppUpdateInfo.updateAvailability] it will attempt to use [AppUpdateManager.startUpdateFlowForResult].
 * If no update is available, the availability is unknown or the info can't be fetched, show [showOutdatedDialog] instead
 */
private fun AppUpdateManager.checkOutdatedUpdate(
    activity: Activity,
    potentialAppUpdate: PotentialAppUpdate.ByOutdatedAppVersion,
    emailDestination: String?
) {
    // Destructuring takes component1 of the data class, which is minVersion.
    val (minVersion) = potentialAppUpdate

    // The info task completes asynchronously, so this function returns before the flow or dialog
    // appears; one of the success or failure listeners reacts.
    appUpdateInfo.addOnSuccessListener { info ->
        when (info.updateAvailability()) {
            // An update that a developer already triggered is resumed like a new one. This path
            // always uses IMMEDIATE, whatever the fetch mode.
            UpdateAvailability.UPDATE_AVAILABLE,
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> startUpdateFlowForResult(
                info,
                activity,
                AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).setAllowAssetPackDeletion(true).build(),
                9292828
            )

            // The app demands a newer version but Play offers none, so the problem is logged as an
            // error before the dialog explains it.
            UpdateAvailability.UPDATE_NOT_AVAILABLE -> {
                Logger.instance.error(
                    message = "No update in the Play Store available. Rollback forced update or publish (new) app in Play Store! Show generic Dialog now.",
                    tag = "AppVersionOutdated",
                    throwable = null
                )

                activity.showOutdatedDialog(minVersion, emailDestination)
            }

            // UNKNOWN gets the same fallback as an unavailable update.
            UpdateAvailability.UNKNOWN -> {
                Logger.instance.error(
                    message = "Can't fetch UpdateAvailability information. Show generic Dialog now.",
                    tag = "AppVersionOutdated",
                    throwable = null
                )

                activity.showOutdatedDialog(
                    minVersion = minVersion,
                    emailDestination = emailDestination
                )
            }
        }
    }
        .addOnFailureListener { exception ->
            Logger.instance.error(
                message = "Can't fetch update info via UpdateManager. Show generic Dialog now.",
                tag = "AppVersionOutdated",
                throwable = exception
            )

            // A failed task leads to the same dialog, with the exception attached to the log.
            activity.showOutdatedDialog(
                minVersion = minVersion,
                emailDestination = emailDestination
            )
        }
}
