/*
 * Draws a dropdown menu row with an icon, an 8 dp gap and a text label. The click handler and
 * modifier go straight to the Material DropdownMenuItem, and the row holds no state of its own.
 */
package flow.invoke

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

@Composable
internal fun IconTextDropdownMenuItem(
    icon: Painter,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    DropdownMenuItem(
        onClick = onClick,
        modifier = modifier,
    ) {
        // A null contentDescription marks the icon as decorative, so the text label alone names
        // the item for accessibility.
        Image(
            painter = icon,
            contentDescription = null,
        )

        Spacer(
            modifier = Modifier.width(
                8.dp,
            ),
        )

        Text(
            text = text,
        )
    }
}
