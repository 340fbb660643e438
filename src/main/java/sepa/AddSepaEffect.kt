package sepa

import androidx.fragment.app.Fragment
import text.ref.ErrorMessage

/**
 * One-off side effects for the screen, kept apart from the rendered state.
 */
sealed interface AddSepaEffect {
    /**
     * Runs the block with the screen the consumer provides.
     */
    class RunBlockEffect(val block: suspend Fragment.() -> Unit) : AddSepaEffect
    data class ShowErrorEffect(val message: ErrorMessage) : AddSepaEffect
}
