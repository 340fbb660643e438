/*
 * Draws a themed button on Material's FloatingActionButton. When disabled it switches to the
 * theme's disabled colours and drops to zero resting elevation. It also ignores clicks itself,
 * because the underlying button has no enabled switch.
 */
package app.ui.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import textstyle.AppTheme

@Composable
fun RoundedFilledButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    backgroundColor: Color = AppTheme.getThemeColors().buttonBackground,
    contentColor: Color = AppTheme.getThemeColors().buttonContent,
    onClick: () -> Unit,
) {
    // When disabled, the theme's disabled colours replace even colours the caller passed
    // explicitly.
    val bgColor = if (enabled) backgroundColor else AppTheme.getThemeColors().disabledBackground
    val contentColor = if (enabled) contentColor else AppTheme.getThemeColors().disabledContent
    // A disabled button rests flat but still rises to 2dp while pressed, since it still takes
    // presses.
    val elevation = if (enabled) 2.dp else 0.dp
    val buttonElevation = FloatingActionButtonDefaults.elevation(
        defaultElevation = elevation,
        pressedElevation = 2.dp,
    )
    FloatingActionButton(
        onClick = {
            if (enabled) {
                onClick()
            }
        },
        modifier = modifier
            .sizeIn(minWidth = 116.dp, minHeight = 36.dp),
        backgroundColor = bgColor,
        contentColor = contentColor,
        elevation = buttonElevation
    ) {
        Box(
            modifier = Modifier
                .padding(start = 26.dp, end = 26.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = text)
        }
    }

}
