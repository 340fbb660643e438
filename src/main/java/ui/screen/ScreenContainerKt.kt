/*
 * Wraps content in AppTheme and a Surface painted with the theme's surface color.
 */
package ui.screen

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import textstyle.AppTheme
import textstyle.getThemeColors

@Composable
fun ScreenContainer(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    AppTheme {
        // The caller's modifier is applied to the Surface, not to the theme.
        Surface(
            modifier = modifier,
            color = getThemeColors().surface,
            content = content
        )
    }
}
