package screens

import android.view.View
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.fragment.app.Fragment
import ui.screen.createScaffoldScreenView as scaffoldScreenView
import ui.screen.noOpState

/** A Compose screen in a scaffold with a snackbar host, its state from [stateProvider]. */
internal fun <T> Fragment.createScaffoldScreenView(
    stateProvider: @Composable () -> State<T>,
    content: @Composable (State<T>, SnackbarHostState) -> Unit,
): View = scaffoldScreenView(state = stateProvider, content = content)

/** The state of a screen that has none of its own. */
@Composable
internal fun rememberNoOpState(): State<Unit> = noOpState()
