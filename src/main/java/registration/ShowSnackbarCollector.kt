/*
 * Shows each emitted ErrorMessage as a short snackbar with no action, with its text resolved
 * against the given Context.
 */
package registration

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector
import android.content.Context
import text.ref.ErrorMessage

internal class ShowSnackbarCollector(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
) : FlowCollector<ErrorMessage> {
    override suspend fun emit(value: ErrorMessage) {
        // Suspends until the snackbar times out or is dismissed, so emissions appear in order.
        snackbarHostState.showSnackbar(
            message = value.resolve(context),
            duration = SnackbarDuration.Short,
        )
    }
}
