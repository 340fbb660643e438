/*
 * Builds Compose-backed views for fragments. The create functions make a ComposeView from the
 * fragment's context and hand it to the matching set function, which installs either a plain
 * ScreenContainer or a ScaffoldScreenContainer as its content. On the scaffold path, one State<T>
 * is threaded through the content, top bar and floating button slots.
 */
package ui.screen

import android.view.View
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

// State for screens that have no state of their own
@Composable
internal fun noOpState(): State<Unit> = remember { mutableStateOf(Unit) }

/**
 * requireContext throws if the fragment has no context yet, so call this only once the fragment is
 * attached, for example from onCreateView.
 */
internal fun Fragment.createScreenView(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
): View = ComposeView(requireContext()).setScreenContent(
    content = content,
    modifier = modifier,
)

internal fun <T> Fragment.createScaffoldScreenView(
    modifier: Modifier = Modifier,
    state: @Composable () -> State<T>,
    content: @Composable (State<T>, SnackbarHostState) -> Unit,
    topBar: (@Composable (State<T>) -> Unit)? = null,
    floatingActionButton: (@Composable (State<T>) -> Unit)? = null,
): View = ComposeView(requireContext()).setScaffoldScreenContent(
    content = content,
    state = state,
    topBar = topBar,
    floatingActionButton = floatingActionButton,
    modifier = modifier,
)

/**
 * Returns the same view through apply, so calls can be chained after it.
 */
internal fun <T> ComposeView.setScaffoldScreenContent(
    modifier: Modifier,
    content: @Composable (State<T>, SnackbarHostState) -> Unit,
    state: @Composable () -> State<T>,
    topBar: (@Composable (State<T>) -> Unit)?,
    floatingActionButton: (@Composable (State<T>) -> Unit)?,
) = apply {
    setContent {
        // state() runs inside setContent, so any remember it uses, as in noOpState, belongs to
        // this composition and keeps its value across recompositions.
        ScaffoldScreenContainer(
            state = state(),
            content = content,
            modifier = modifier,
            topBar = topBar,
            floatingActionButton = floatingActionButton,
        )
    }
}

internal fun ComposeView.setScreenContent(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) = apply {
    // Calling this again on the same view replaces the content set before.
    setContent {
        ScreenContainer(
            content = content,
            modifier = modifier,
        )
    }
}
