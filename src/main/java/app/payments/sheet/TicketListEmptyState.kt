/*
 * Shows an icon above a message, centered across the full width, with 24dp of vertical padding and
 * 8dp between the two. The caller supplies both the text and the drawable resource.
 */
package app.payments.sheet

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** What the ticket list shows in place of its tickets when it has none: an icon over a message. */
@Composable
fun TicketListEmptyState(message: String, @DrawableRes iconRes: Int) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With a null content description, accessibility services skip the icon, and the message
        // alone carries the meaning.
        Icon(painterResource(iconRes), contentDescription = null)
        // The text uses the current MaterialTheme's body1 style, so it follows the app theme.
        Text(message, style = MaterialTheme.typography.body1)
    }
}
