/*
 * Shows the empty-state view of the message center when there are no messages. It is a
 * horizontally centred column with a large mail icon and a centred line of text, pushed down from
 * the top by a fraction of the available height. The caller's modifier sizes and places the
 * column.
 */
package messagecenter.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MailOutline
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.onboarding.BottomSheetMapUpdater
import textstyle.AppTheme

@Composable
fun NoMessagesContent(modifier: Modifier = Modifier) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = modifier) {
        // Takes 20% of the height left to the column, so the icon sits roughly a fifth of the way
        // down rather than at the top.
        Spacer(Modifier.fillMaxHeight(0.2f))
        // The icon is decorative, with no content description, since the text below carries the
        // message.
        Icon(Icons.Default.MailOutline, contentDescription = null, modifier = Modifier.size(90.dp), tint = AppTheme.themeColors.emptyStateIcon)
        Spacer(Modifier.height(48.dp))
        // Centred alignment keeps wrapped lines lined up under the centred icon.
        Text(text = stringResource(BottomSheetMapUpdater.noMessages), textAlign = TextAlign.Center, style = MaterialTheme.typography.body1)
    }
}
