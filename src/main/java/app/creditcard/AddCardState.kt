/*
 * Models the add-card flow as singleton states, from initialising to saving.
 */
package app.creditcard

sealed class AddCardState {
    data object Initialising : AddCardState()
    data object Ready : AddCardState()
    data object Creating : AddCardState() {
        /**
         * Nested inside Creating but a direct subtype of AddCardState, not of Creating.
         */
        data object Success : AddCardState()
    }

    data object Complete : AddCardState()
    data object Saving : AddCardState()
}
