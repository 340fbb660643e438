package screen

import android.view.View
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.fragment.app.Fragment
import ui.screen.createScaffoldScreenView as createScreenView

/** The design system's scaffold screen (ui.screen) under the parameter names the registration screen gives it. */
internal fun <T> Fragment.createScaffoldScreenView(
    viewStateProvider: @Composable () -> State<T>,
    contentProvider: @Composable (State<T>, SnackbarHostState) -> Unit,
): View = createScreenView(state = viewStateProvider, content = contentProvider)
