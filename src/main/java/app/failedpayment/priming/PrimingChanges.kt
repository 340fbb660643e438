package app.failedpayment.priming

import text.ref.ErrorMessage

/** The outstanding amount's message is ready to be shown. */
internal data class ShowErrorMessage(val errorMessage: ErrorMessage) : Change()

/** The priming store's actions (it has none). */
internal sealed class Event
