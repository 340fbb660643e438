package dialog

import text.ref.ErrorMessage

/** A row of a list dialog: its label, and what choosing it does. */
class DialogItem(val label: ErrorMessage, val onClick: () -> Unit)
