package sepa

sealed class AddSepaState {
    data object Loading : AddSepaState()

    data object Failed : AddSepaState()

    /**
     * The IBAN starts empty and the form starts idle.
     */
    data class Ready(
        val name: String,
        val email: String,
        val company: String,
        val iban: String = "",
        val operation: FormPhase = FormPhase.Idle,
    ) : AddSepaState()
}
