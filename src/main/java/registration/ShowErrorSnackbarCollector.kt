/*
 * Shows each emitted ErrorMessage as a snackbar with an action label that stays until the user
 * acts on it or dismisses it.
 */
package registration

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector
import android.content.Context
import text.ref.ErrorMessage
import errors.ErrorCode

internal class ShowErrorSnackbarCollector(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
) : FlowCollector<ErrorMessage> {
    override suspend fun emit(value: ErrorMessage) {
        // Suspends until then, so later errors wait and are shown one after another.
        snackbarHostState.showSnackbar(
            message = value.resolve(context),
            actionLabel = context.getString(ErrorCode.errorActionLabel),
            duration = SnackbarDuration.Indefinite,
        )
    }
}
