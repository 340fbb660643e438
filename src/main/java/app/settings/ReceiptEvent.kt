package app.settings

import dialog.PrivacyDialogData
import text.ref.ErrorMessage

/** One-off signals of the privacy settings: a dialog to show, an error to show, or a dialog that was dismissed. */
sealed class ReceiptEvent {
    data class Dialog(val data: PrivacyDialogData) : ReceiptEvent()
    data class Error(val message: ErrorMessage) : ReceiptEvent()
    data object Dismissed : ReceiptEvent()
}
