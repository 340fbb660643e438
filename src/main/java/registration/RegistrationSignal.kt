package registration

import text.ref.ErrorMessage

/** An error the registration screen shows. */
data class ShowError(val errorMessage: ErrorMessage)

/** The last step of the registration is done: the registration is complete. */
data object SignalStepComplete

/** Back from the first step of the registration: there is no step before it. */
data object SignalStepBlocked

/** The same error signal, under the name the details step sends it by. */
typealias ErrorSignal = ShowError

/** A link of the registration (terms, privacy policy, imprint) to open at [url]. */
data class OpenUrl(val url: String)

/** The same link signal, under the name the details step sends it by. */
typealias NavigateSignal = OpenUrl
