/*
 * Draws a 24 dp circle holding a bold step number, with fill, outline and digit colours supplied
 * by the caller. They default to the theme accent and on-accent colours, so a bare call gives a
 * filled accent badge.
 */
package app.ui.composables

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import textstyle.AppTheme

@Composable
fun NumberedStep(
    number: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.getThemeColors().accentColor(),
    textColor: Color = AppTheme.getThemeColors().onAccentColor(),
    strokeColor: Color = AppTheme.getThemeColors().accentColor(),
) {
    // The 2 dp border sits over the circular surface of fixed 24 dp size; when strokeColor equals
    // backgroundColor, as by default, the ring blends into the fill.
    Surface(
        modifier =
            modifier
                .size(24.dp)
                .border(2.dp, strokeColor, CircleShape),
        shape = CircleShape,
        color = backgroundColor,
    ) {
        // The Box centres the text in the circle; number is printed with toString, so 12 shows as
        // two digits in the same 24 dp circle.
        Box(contentAlignment = Alignment.Center) {
            Text(
                text = number.toString(),
                color = textColor,
                style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Bold),
            )
        }
    }
}
