/*
 * Renders a clickable, full-width list row card with Jetpack Compose, in either a one-line or a
 * two-line layout. The public ListItemMultiLineCard picks the layout from whether secondaryText is
 * null and passes its other arguments unchanged to one of two private composables. Both layouts
 * wrap their content in a Surface whose background, and whose text colors, switch to the theme's
 * highlighted colors when highlighted is true. In each layout the title takes the spare width of a
 * row and an optional subtitle sits at the row's right end.
 */
package app.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import textstyle.AppTheme

/**
 * This is the only public entry point, because the one-line and two-line variants are private, so
 * the choice of layout is made here alone.
 */
@Composable
fun ListItemMultiLineCard(
    title: String,
    highlighted: Boolean,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    secondaryText: String? = null,
    onClickLabel: String? = null,
    onClick: () -> Unit,
) {
    // Only null selects the one-line card; an empty secondaryText still yields the two-line card,
    // with an empty third text and the 8dp gap.
    if (secondaryText == null) {
        ListItemOneLineCard(
            title = title,
            highlighted = highlighted,
            modifier = modifier,
            subtitle = subtitle,
            onClickLabel = onClickLabel,
            onClick = onClick,
        )
    } else {
        ListItemTwoLineCard(
            title = title,
            modifier = modifier,
            subtitle = subtitle,
            secondaryText = secondaryText,
            highlighted = highlighted,
            onClickLabel = onClickLabel,
            onClick = onClick,
        )
    }
}

@Composable
private fun ListItemOneLineCard(
    title: String,
    highlighted: Boolean,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    onClickLabel: String? = null,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first, so any padding or size it sets applies outside the click
    // area, and fillMaxWidth then stretches the clickable surface across the row.
    Surface(
        modifier =
            modifier
                .clickable(
                    onClickLabel = onClickLabel,
                    onClick = onClick,
                ).fillMaxWidth(),
        color = if (highlighted) AppTheme.getThemeColors().highlightedBackground() else AppTheme.getThemeColors().background(),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // weight(1f) gives the title all the width left after the subtitle is measured, so a
            // long title wraps instead of pushing the subtitle off the row.
            Text(
                text = title,
                color = if (highlighted) AppTheme.getThemeColors().highlightedContent() else AppTheme.getThemeColors().primaryContent(),
                style = MaterialTheme.typography.subtitle1,
                modifier = Modifier.weight(1f),
            )
            // No subtitle text is placed when subtitle is null; when not highlighted it uses the
            // secondary content color and the body1 style.
            subtitle?.let {
                Text(
                    text = it,
                    color = if (highlighted) AppTheme.getThemeColors().highlightedContent() else AppTheme.getThemeColors().secondaryContent(),
                    style = MaterialTheme.typography.body1,
                )
            }
        }
    }
}

@Composable
private fun ListItemTwoLineCard(
    title: String,
    secondaryText: String,
    highlighted: Boolean,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    onClickLabel: String? = null,
    onClick: () -> Unit,
) {
    Surface(
        modifier =
            modifier
                .clickable(
                    onClickLabel = onClickLabel,
                    onClick = onClick,
                ).fillMaxWidth(),
        color = if (highlighted) AppTheme.getThemeColors().highlightedBackground() else AppTheme.getThemeColors().background(),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = title,
                    color = if (highlighted) AppTheme.getThemeColors().highlightedContent() else AppTheme.getThemeColors().primaryContent(),
                    style = MaterialTheme.typography.subtitle1,
                    modifier = Modifier.weight(1f),
                )
                // Unlike the one-line card, the subtitle here uses the title's primary content
                // color and subtitle1 style.
                subtitle?.let {
                    Text(
                        text = it,
                        color = if (highlighted) AppTheme.getThemeColors().highlightedContent() else AppTheme.getThemeColors().primaryContent(),
                        style = MaterialTheme.typography.subtitle1,
                    )
                }
            }
            // A fixed 8dp vertical gap separates the title row from the secondary text.
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = secondaryText,
                color = if (highlighted) AppTheme.getThemeColors().highlightedContent() else AppTheme.getThemeColors().secondaryContent(),
                style = MaterialTheme.typography.body2,
            )
        }
    }
}
