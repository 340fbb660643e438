/*
 * Shared label resource ids; the cancel and snackbar-action ids are read from ErrorCode.
 */
package app.ui.strings

import app.R
import errors.ErrorCode

/** Labels that many screens share. */
object CommonStrings {
    val confirmLabel: Int = R.string.common_confirm
    val cancelLabel: Int = ErrorCode.cancel
    val snackbarActionLabel: Int = ErrorCode.snackbarAction
}
