/*
 * Models the tip dialog's lifecycle as a sealed set of states: nothing started yet, loading data
 * for a ride, then a ready state holding every amount and flag the screen draws from.
 */
package tipping

import app.payment4.Money
import java.util.Optional

sealed class TipState {

    data object PreStart : TipState()

    data class Initialising(val rideId: String) : TipState()

    /**
     * Only this state carries money values; customMaxAmount may be null, and the defaults mean
     * that no fixed button is chosen, the custom input is clear, no error shows and nothing is
     * loading.
     */
    data class Ready(
        val rideId: String,
        val customTipAmount: Money,
        val customMinAmount: Money,
        val customMaxAmount: Money?,
        val firstButtonValue: Money,
        val secondButtonValue: Money,
        val thirdButtonValue: Money,
        val fixedTipValueButtonSelected: DialogStep = DialogStep.None,
        val customInputTipAmountErrorStatus: Optional<TipOption> = Optional.empty(),
        val customInputClear: Boolean = true,
        val isLoading: Boolean = false
    ) : TipState()
}
