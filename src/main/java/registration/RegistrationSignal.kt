package registration

import app.destination.Destination
import app.payment.selection.Tab
import text.ref.ErrorMessage

/**
 * What the registration's step delegates send through the shared signal flow; RegistrationViewModel2 hands each kind
 * on to the screen under its own flow.
 */
sealed interface RegistrationSignal {
    /** An error to show (the screen's errors). */
    interface StepsOverview : RegistrationSignal { fun toSimpleLabel(): ErrorMessage }

    /** A message to show (the screen's messages). */
    interface Details : RegistrationSignal { fun toSimpleLabel(): ErrorMessage }

    /** Back from the first step: the screen goes back. */
    interface Payments : RegistrationSignal

    /** The last step is done: the screen closes to the home screen. */
    interface Permissions : RegistrationSignal

    /** A step is done: the steps overview goes on to the next one. */
    interface Ready : RegistrationSignal { val step: Tab }

    /** Back from a step: the steps overview goes back to the one before. */
    interface Confirm : RegistrationSignal { val step: Tab }

    /** A link to open. */
    interface Step : RegistrationSignal { val text: String }

    /** A screen to open. */
    interface Error : RegistrationSignal { val destination: Destination }
}

/** An error the registration screen shows. */
data class ShowError(val errorMessage: ErrorMessage) : RegistrationSignal.StepsOverview {
    override fun toSimpleLabel() = errorMessage
}

/** The last step of the registration is done: the registration is complete. */
data object SignalStepComplete : RegistrationSignal.Permissions

/** Back from the first step of the registration: there is no step before it. */
data object SignalStepBlocked : RegistrationSignal.Payments

/** The same error signal, under the names the details and payment steps send it by. */
typealias ErrorSignal = ShowError
typealias ErrorEvent = ShowError

/** A message the registration screen shows, without an action. */
data class ErrorMessageEvent(val message: ErrorMessage) : RegistrationSignal.Details {
    override fun toSimpleLabel() = message
}

/** A link of the registration (terms, privacy policy, imprint) to open at [url]. */
data class OpenUrl(val url: String) : RegistrationSignal.Step {
    override val text: String get() = url
}

/** The same link signal, under the name the details step sends it by. */
typealias NavigateSignal = OpenUrl

/** The screen that adds the payment method the user chose in the payment step. */
data class NavigateTo(override val destination: Destination) : RegistrationSignal.Error
