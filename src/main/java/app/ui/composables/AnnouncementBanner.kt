/*
 * Draws a rounded banner with an icon beside a title, a message and one or two text actions at its
 * bottom-right. The caller passes drawable and color resource ids for the icon. The dismiss button
 * is always present, while the accept button and its spacer appear only when onAction is non-null.
 * The caller's modifier is applied first, so any size or offset it sets sits outside the banner's
 * own padding, clip and background.
 */
package app.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import textstyle.AppTheme
import app.ui.composables.TextButton as TextActionButton

@Composable
fun AnnouncementBanner(
    title: String,
    message: String,
    onNotificationDismissed: () -> Unit,
    onAction: (() -> Unit)?,
    iconRes: Int,
    iconTint: Int,
    modifier: Modifier = Modifier
) {
    // Padding comes before clip and background, so the outer margins stay transparent: 8 dp at
    // each side, 32 dp on top and none below. Only the inner area gets the rounded 10 dp corners
    // and the surface color.
    Row(
        modifier = modifier
            .padding(start = 8.dp, top = 32.dp, end = 8.dp, bottom = 0.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(AppTheme.colors.surface)
    ) {
        // banner icon
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.padding(start = 16.dp, top = 24.dp),
            tint = colorResource(iconTint)
        )

        // banner text: title and description
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The title is not height-limited, so only the message below it scrolls. With the 248
            // dp cap on the message, the banner's height is bounded apart from the title and the
            // action row.
            Text(text = title,
                color = AppTheme.colors.onSurface,
                style = MaterialTheme.typography.h6)
            // long messages scroll within a bounded height
            Text(text = message,
                modifier = Modifier.padding(top = 8.dp)
                    .heightIn(min = 0.dp, max = 248.dp)
                    .verticalScroll(rememberScrollState()),
                color = AppTheme.colors.onSurfaceVariant,
                style = MaterialTheme.typography.body1)
            // Aligning this row to End within the full-width Column pushes the actions to the
            // right edge. With one button, it alone sits at that edge.
            Row (
                modifier= Modifier.padding(top = 8.dp).align(Alignment.End)
            ){
                // dismiss action
                TextActionButton(
                text = stringResource(R.string.dismiss_action),
                onClick = { onNotificationDismissed() }
                )
                // append action
                if (onAction != null) {
                    // The 28 dp gap is added only together with the second button, so a lone
                    // dismiss button has no stray space beside it.
                    Spacer(Modifier.width(28.dp))
                // Inside the null check, Kotlin smart-casts onAction to non-null, so it can be
                // invoked directly.
                TextActionButton(
                text = stringResource(R.string.accept_action),
                onClick = { onAction() }
                )
                }
            }
        }
    }
}
