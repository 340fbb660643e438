package ui.screen

import android.view.View
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.fragment.app.Fragment

/** createScaffoldScreenView under the parameter names the buy-credits screen gives it. */
internal fun <T> Fragment.createScaffoldScreenView(
    content: @Composable (State<T>, SnackbarHostState) -> Unit,
    flow: @Composable () -> State<T>,
    appBar: (@Composable (State<T>) -> Unit)? = null,
): View = createScaffoldScreenView(state = flow, content = content, topBar = appBar)

/** createScaffoldScreenView with the content as its last argument, as the my-tickets screen passes it. */
internal fun <T> Fragment.createScaffoldScreenView(
    state: @Composable () -> State<T>,
    content: @Composable (State<T>, SnackbarHostState) -> Unit,
): View = createScaffoldScreenView(state = state, content = content, topBar = null)
