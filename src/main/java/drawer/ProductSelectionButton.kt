/*
 * Draws the drawer's product switcher as a single 40dp row with a rounded outline, holding a
 * leading icon, the selected product name and a trailing down arrow. The whole row is the click
 * target and calls onClick. Its colours come from the app theme, and the name is resolved to a
 * string while composing.
 */
package drawer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import text.ref.ErrorMessage
import resource.StringResolver
import textstyle.AppTheme
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
internal fun ProductSelectionButton(
    productName: ErrorMessage,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val colors = AppTheme.getThemeColors()

    // Modifier order matters here. Because clickable comes before border and padding, the touch
    // area covers the full outlined row including the 16dp side padding, and the padding insets
    // the content inside the border.
    Row(
        modifier = modifier
            .height(40.dp)
            .clickable(onClick = onClick)
            .border(
                width = 1.dp,
                color = colors.outline,
                shape = RoundedCornerShape(16.dp),
            )
            .padding(
                horizontal = 16.dp,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.drawer_ic_environment),
            contentDescription = stringResource(
                id = R.string.drawer_product_selection_accessibility
            ),
            modifier = Modifier.size(24.dp),
            tint = colors.onSurface,
        )
        Spacer(modifier = Modifier.width(8.dp))

        // The name takes at most 80 percent of the width still available when it is measured and
        // wraps to at most 2 lines, which keeps room for the arrow.
        Text(
            text = StringResolver.resolve(productName),
            modifier = Modifier.fillMaxWidth(fraction = 0.8f),
            color = colors.onSurface,
            maxLines = 2,
            style = MaterialTheme.typography.bodyLarge.copy(letterSpacing = 0.sp),
        )

        // The weighted spacer absorbs whatever width is left, which pushes the arrow to the row's
        // end.
        Spacer(modifier = Modifier.weight(1f))
        // A null description marks the arrow as decorative; the leading icon already carries the
        // accessibility label.
        Icon(
            painter = painterResource(id = R.drawable.drawer_ic_arrow_down),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = colors.onSurface,
        )
    }
}
