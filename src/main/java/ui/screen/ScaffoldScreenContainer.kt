/*
 * Wraps screen content in the app theme and a Material Scaffold. One State<T> feeds the content
 * and the optional top bar and floating button. The content also receives the scaffold's own
 * snackbar host state, so snackbars it shows appear in this scaffold's host.
 */
package ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import textstyle.AppTheme
import textstyle.getThemeColors

@Composable
internal fun <T> ScaffoldScreenContainer(
    content: @Composable (State<T>, SnackbarHostState) -> Unit,
    state: State<T>,
    modifier: Modifier = Modifier,
    topBar: @Composable ((State<T>) -> Unit)? = null,
    floatingActionButton: @Composable ((State<T>) -> Unit)? = null,
) {
    // Remembered, so the snackbar host state stays the same across recompositions.
    val scaffoldState = rememberScaffoldState()
    AppTheme {
        // A null topBar or floatingActionButton leaves its slot empty rather than omitting it.
        Scaffold(
            topBar = { topBar?.invoke(state) },
            floatingActionButton = { floatingActionButton?.invoke(state) },
            scaffoldState = scaffoldState,
            modifier = modifier.systemBarsPadding(),
            snackbarHost = { hostState -> SnackbarHost(hostState = hostState) },
            backgroundColor = getThemeColors().background,
        ) { paddingValues ->
            Box(
                modifier = Modifier.padding(paddingValues)
            ) {
                // Drawn inside padding from the scaffold, so the content sits clear of the top
                // bar.
                content(state, scaffoldState.snackbarHostState)
            }
        }
    }
}
