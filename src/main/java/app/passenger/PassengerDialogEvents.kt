package app.passenger

import app.passenger2.PassengerItem

/** The passenger dialog's state, under the name its content reads it by. */
typealias PassengerState = State

/** What the user does in the passenger dialog. */
sealed interface SelectionEvent {
    /** The passenger type at [index] of the type selector was chosen. */
    data class PassengerSelected(val index: Int) : SelectionEvent

    /** An option was set to [selectedValue]. */
    data class OptionSelected(val option: PassengerItem.Option, val selectedValue: Any) : SelectionEvent

    data object Confirm : SelectionEvent

    data object Cancel : SelectionEvent

    data class FirstNameChanged(val newValue: String) : SelectionEvent

    data class LastNameChanged(val newValue: String) : SelectionEvent
}

/** A passenger that needs a name can be confirmed once both names are given. */
internal fun State.isConfirmEnabled(): Boolean = isNameInputComplete()

/** The sample state the dialog's previews show. */
internal fun getDefaultState(): State = defaultState
