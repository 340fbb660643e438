/*
 * Draws a list section caption in uppercase, secondary-colored caption style, marked as an
 * accessibility heading.
 */
package app.list

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import textstyle.AppTheme

@Composable
fun ListCaption(
    text: String,
    modifier: Modifier = Modifier,
) {
    // Padding comes after the caller's modifier, so it sits inside whatever the caller adds: 16dp
    // on each side and 12dp above and below. uppercase() uses the invariant locale.
    Text(
        text = text.uppercase(),
        modifier = modifier
            .semantics { heading() }
            .padding(horizontal = 16.dp)
            .padding(vertical = 12.dp),
        color = AppTheme.colors().textSecondary,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.caption,
    )
}
