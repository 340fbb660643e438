/*
 * Renders one drawer row as a full-width, 48dp-high clickable line with a 24dp tinted icon, an
 * optional coloured dot over the icon, and a one-line label. The label comes from resolving an
 * ErrorMessage to a string, and tapping anywhere on the row calls the caller's callback.
 */
package drawer

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import text.ref.ErrorMessage
import resource.StringResolver.resolve as resolveText
import textstyle.getThemeColors as themeColors

/**
 * The label style defaults to the theme's body1, so callers pass a style only to override it.
 */
@Composable
internal fun DrawerMenuItem(
    text: ErrorMessage,
    @DrawableRes icon: Int,
    activeBadge: Boolean,
    style: TextStyle = MaterialTheme.typography.body1,
    onClick: () -> Unit
) {
    // The order of the modifiers matters here: clickable comes before padding and height, so the
    // whole 48dp row reacts to a tap, padding included.
    Row(
        modifier = Modifier
            .clickable {
                onClick()
            }
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .height(48.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Box stacks its children from the top-start corner by default, so the 12dp dot sits over
        // the top-left of the 24dp icon.
        Box {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = themeColors().iconTint
            )
            // With activeBadge false, only the icon is drawn and the row's layout stays the same.
            if (activeBadge) {
                // Badge dot drawn over the icon
                Spacer(
                    modifier = Modifier
                        .size(12.dp)
                        .background(color = themeColors().badge, shape = CircleShape)
                )
            }
        }
        // softWrap false, one max line and Ellipsis together keep a long label on one line and cut
        // it with an ellipsis, so it never grows the row's fixed 48dp height.
        Text(
            text = resolveText(text),
            modifier = Modifier.padding(start = 32.dp, top = 1.5.dp),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = style
        )
    }
}
