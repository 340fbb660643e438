package app.ui.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar as MaterialTopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import textstyle.getThemeColors

/**
 * App bar with the caller's navigation button, the title, one action (the screen's main action, for the
 * user's tickets buying one) and, while [isLoading], a progress bar over its bottom edge.
 */
@Composable
fun TopAppBar(
    title: String,
    isLoading: Boolean,
    navigationIcon: @Composable () -> Unit,
    onRefresh: () -> Unit,
) {
    Box {
        MaterialTopAppBar(
            title = { Text(title) },
            modifier = Modifier.fillMaxWidth(),
            navigationIcon = navigationIcon,
            actions = { Action(onRefresh) },
            backgroundColor = getThemeColors().toolbarBackground,
            contentColor = getThemeColors().toolbarContent,
        )
        if (isLoading) LinearProgressIndicator(Modifier.fillMaxWidth().align(Alignment.BottomCenter))
    }
}

@Composable
private fun RowScope.Action(onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(stringResource(R.string.top_app_bar_main_action)) }
}

/** App bar with a back button, which does nothing while not [enabled] (a purchase running). */
@Composable
fun TopAppBar(title: String, enabled: Boolean, onBack: () -> Unit) =
    TopAppBar(title = title, onClickNavigation = { if (enabled) onBack() })
