/*
 * Shows a Material alert dialog for a support state, choosing the variant by the state's subtype.
 * The provider and SelvaTec dialogs each offer a send button that dismisses the dialog and hands
 * the address to sendEmail. When no mail client is available, a warning is logged and a snackbar
 * appears instead. The generic dialog only offers dismiss. Every builder calls show() before it is
 * returned, so showing it again would open a second dialog.
 */
package app.selvatec.contact

import android.app.Activity
import android.content.ActivityNotFoundException
import app.base.viewmodel.sendEmail
import app.selvatec.contact.ContactSupportInfo.GenericError
import app.selvatec.contact.ContactSupportInfo.SelvaTec
import app.selvatec.contact.ContactSupportInfo.ProviderEmail
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import logging.LogLevel
import logging.Logger
import errors.ErrorCode
import snackbar.SnackbarBuilder
import text.ref.ErrorMessage

/**
 * The when is an exhaustive expression over the sealed class, so a new subtype fails to compile
 * until it gets a branch here.
 */
fun Activity.createSupportDialog(
    supportInfo: ContactSupportInfo,
) = when (supportInfo) {
    is GenericError -> {
        createGenericErrorDialog(this, supportInfo)
    }

    is SelvaTec -> {
        createSelvaTecDialog(
            this,
            supportInfo,
        )
    }

    is ProviderEmail -> {
        createProviderEmailDialog(
            this,
            supportInfo,
        )
    }
}

private fun createProviderEmailDialog(
    activity: Activity,
    providerEmailInfo: ProviderEmail,
): MaterialAlertDialogBuilder {
    val alertDialogBuilder = MaterialAlertDialogBuilder(activity)
    alertDialogBuilder.setMessage(
        providerEmailInfo.message,
    )
    alertDialogBuilder.setTitle(ErrorCode.TITLE)
    // Sends to the provider address, passing the dialog message where the SelvaTec variant passes
    // its subject, with empty text for the rest.
    alertDialogBuilder.setPositiveButton(ErrorCode.SEND) { dialog, _ ->
        dialog.dismiss()
        activity.sendEmail(
            ErrorMessage.fromText(providerEmailInfo.email),
            ErrorMessage.fromText(providerEmailInfo.message),
            ErrorMessage.EMPTY,
            ErrorMessage.EMPTY,
            onMissingMailClient = { activityNotFoundException ->
                onProviderEmailError(
                    alertDialogBuilder,
                    activity,
                    activityNotFoundException,
                )
            },
        )
    }
    alertDialogBuilder.setNegativeButton(ErrorCode.DISMISS) { dialog, _ ->
        dialog.dismiss()
    }
    alertDialogBuilder.show()

    return alertDialogBuilder
}

/**
 * Logs the missing mail client at warn level, naming the builder as source, then shows a snackbar
 * whose dismiss action has no click handler.
 */
private fun onProviderEmailError(
    alertDialogBuilder: MaterialAlertDialogBuilder,
    activity: Activity,
    activityNotFoundException: ActivityNotFoundException,
) {
    if (Logger.isLoggable(LogLevel.WARN)) {
        Logger.warn(
            alertDialogBuilder,
            "No email client installed",
            activityNotFoundException,
        )
    }
    // Built on the activity, since the dialog is already dismissed when this runs.
    SnackbarBuilder.create(
        activity,
        ErrorMessage.fromCode(ErrorCode.SNACKBAR_MESSAGE),
        null,
        0,
        ErrorMessage.fromCode(ErrorCode.DISMISS),
        onActionClick = null,
        dismissEnabled = false,
    ).show()
}

/**
 * Unlike the provider dialog, this sends the subject and body taken from the profile's SelvaTec
 * details.
 */
private fun createSelvaTecDialog(
    activity: Activity,
    selvaTecInfo: SelvaTec,
): MaterialAlertDialogBuilder {
    val alertDialogBuilder = MaterialAlertDialogBuilder(activity)
    alertDialogBuilder.setMessage(
        selvaTecInfo.message,
    )
    alertDialogBuilder.setTitle(ErrorCode.TITLE)
    // The dialog message is only shown, not sent; the send carries the SelvaTec fields alone.
    alertDialogBuilder.setPositiveButton(ErrorCode.SEND) { dialog, _ ->
        dialog.dismiss()
        activity.sendEmail(
            ErrorMessage.fromText(selvaTecInfo.email),
            ErrorMessage.fromText(selvaTecInfo.subject),
            ErrorMessage.fromText(selvaTecInfo.body),
            ErrorMessage.EMPTY,
            onMissingMailClient = { activityNotFoundException ->
                onSelvaTecEmailError(
                    alertDialogBuilder,
                    activity,
                    activityNotFoundException,
                )
            },
        )
    }
    alertDialogBuilder.setNegativeButton(ErrorCode.DISMISS) { dialog, _ ->
        dialog.dismiss()
    }
    alertDialogBuilder.show()

    return alertDialogBuilder
}

/**
 * Same warning log and snackbar as onProviderEmailError.
 */
private fun onSelvaTecEmailError(
    alertDialogBuilder: MaterialAlertDialogBuilder,
    activity: Activity,
    activityNotFoundException: ActivityNotFoundException,
) {
    if (Logger.isLoggable(LogLevel.WARN)) {
        Logger.warn(
            alertDialogBuilder,
            "No email client installed",
            activityNotFoundException,
        )
    }
    SnackbarBuilder.create(
        activity,
        ErrorMessage.fromCode(ErrorCode.SNACKBAR_MESSAGE),
        null,
        0,
        ErrorMessage.fromCode(ErrorCode.DISMISS),
        onActionClick = null,
        dismissEnabled = false,
    ).show()
}

/**
 * Offers only dismiss, as this state carries no address to send to.
 */
private fun createGenericErrorDialog(
    activity: Activity,
    genericErrorInfo: GenericError,
): MaterialAlertDialogBuilder {
    val alertDialogBuilder = MaterialAlertDialogBuilder(activity)
    alertDialogBuilder.setMessage(
        genericErrorInfo.message,
    )
    alertDialogBuilder.setTitle(ErrorCode.TITLE)
    alertDialogBuilder.setNegativeButton(ErrorCode.DISMISS) { dialog, _ ->
        dialog.dismiss()
    }
    alertDialogBuilder.show()

    return alertDialogBuilder
}

/** The dialogs under the name the main screen calls them by. */
object ContactSupportDialogs {
    /**
     * Returns the builder, whose dialog is already showing.
     */
    fun createSupportDialog(activity: Activity, supportInfo: ContactSupportInfo) = activity.createSupportDialog(supportInfo)
}
