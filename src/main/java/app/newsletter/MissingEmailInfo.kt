package app.newsletter

import app.analytics.events.AccountPermAddEmailCancelCtaTap
import app.analytics.events.AccountPermAddEmailCtaTap
import app.settings.NavigationEvent
import dialog.PrivacyDialogData
import text.ref.ErrorMessage

/** The dialog shown when an e-mail setting is switched on while the user has no e-mail address: it offers to add one in the account. */
internal fun missingEmailInfo(): PrivacyDialogData = PrivacyDialogData(
    ErrorMessage.fromResource(R.string.privacy_missing_email_title),
    ErrorMessage.fromResource(R.string.privacy_missing_email_message),
    PrivacyDialogData.Button(ErrorMessage.fromResource(R.string.privacy_missing_email_add), AccountPermAddEmailCtaTap, NavigationEvent.GotoAccount),
    PrivacyDialogData.Button(ErrorMessage.fromResource(R.string.privacy_missing_email_cancel), AccountPermAddEmailCancelCtaTap),
)
