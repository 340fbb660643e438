package registration

import text.ref.ErrorMessage

/** An error the registration screen shows. */
data class ShowError(val errorMessage: ErrorMessage)

/** The last step of the registration is done: the registration is complete. */
data object SignalStepComplete

/** Back from the first step of the registration: there is no step before it. */
data object SignalStepBlocked
