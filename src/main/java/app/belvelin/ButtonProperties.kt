/*
 * Defines a closed set of two button configurations; because the interface is sealed, a when over
 * ButtonProperties can cover every case without an else branch.
 */
package app.belvelin

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import text.ref.ErrorMessage
import androidx.compose.ui.Modifier
import kotlin.time.Duration

sealed interface ButtonProperties {
    data class ProgressButton(
        val startDelay: Duration,
        val duration: Duration,
        val restDuration: Duration,
        val text: ErrorMessage,
        val modifier: Modifier
    ) : ButtonProperties

    /**
     * isEnabled is a function, so enabled state is read whenever it is called rather than fixed at
     * construction; defaults add 8dp top padding and a resource text.
     */
    data class RoundedButton(
        val isEnabled: () -> Boolean,
        val modifier: Modifier = Modifier.padding(top = 8.dp),
        val text: ErrorMessage = ErrorMessage.CREATOR.fromResource(R.string.rounded_button_text),
    ) : ButtonProperties
}
