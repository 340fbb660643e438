/*
 * Screen states: empty, closed, or a form whose IBAN starts empty and whose phase starts Idle.
 */
package sepa

sealed class AddSepaState {
    data object EmptyState : AddSepaState()

    data object ClosedState : AddSepaState()

    data class FormState(
        val name: String,
        val email: String,
        val company: String,
        val iban: String = "",
        val operation: FormPhase = FormPhase.Idle,
    ) : AddSepaState()
}
