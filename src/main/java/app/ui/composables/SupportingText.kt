/*
 * Holds the text, colour, alignment and horizontal padding used to show a supporting line.
 */
package app.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import text.ref.ErrorMessage
import textstyle.AppTheme

data class SupportingText(
    val text: ErrorMessage,
    val color: @Composable () -> Color = { AppTheme.getThemeColors().supportingText },
    val alignment: Alignment = Alignment.CenterStart,
    val horizontalPadding: Dp = 24.dp,
)
