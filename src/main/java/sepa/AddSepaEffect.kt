package sepa

import kotlinx.coroutines.CoroutineScope
import text.ref.ErrorMessage

/**
 * One-off side effects for the screen, kept apart from the rendered state.
 */
sealed interface AddSepaEffect {
    /**
     * Runs the block in a scope the consumer provides.
     */
    class RunBlockEffect(val block: suspend CoroutineScope.() -> Unit) : AddSepaEffect
    data class ShowError(val message: ErrorMessage) : AddSepaEffect
}
