/*
 * Renders a full-width text button with 8 dp top padding whose label switches between the expanded
 * and collapsed string resources, and forwards every click to the caller's toggle.
 */
package app.search.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.composables.TextButton
import feature.ride.location.R

@Composable
fun ExpandCollapseTextItem(isExpanded: Boolean, expandToggle : () -> Unit) {
    // The caller owns the expanded state; this item only reads isExpanded and never flips it
    // itself.
    TextButton(
        stringResource(if (isExpanded) R.string.expandedLabel else R.string.collapsedLabel), modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        onClick = expandToggle
    )
}
