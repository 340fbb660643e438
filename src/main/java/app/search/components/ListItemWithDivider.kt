/*
 * Shows a list row with an icon, title, optional subtitle and optional trailing content, followed
 * by an inset light-gray divider. The divider's top padding is decided by measuring the texts
 * off-screen with isSingleLine, which estimates the available row width from the screen width and
 * fixed paddings. Both texts are measured against the same width, which is narrowed only when
 * trailing content is present.
 */
package app.search.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.list.ListItemWithResIcon
import viewutils.dpToPx

/**
 * The modifier is applied to the list item only, not to the surrounding column or the divider.
 */
@Composable
fun ListItemWithDivider(
    title: String,
    subtitle: String?,
    iconType: Int,
    modifier: Modifier = Modifier,
    trailingContent: (@Composable () -> Unit)? = null,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The subtitle is passed as headlineContent and the title as text; when subtitle is null,
        // headlineContent is null and no second text slot is supplied.
        ListItemWithResIcon(
            modifier = modifier,
            icon = iconType,
            headlineContent = subtitle?.let {
                { Text(subtitle) }
            },
            trailingContent = trailingContent,
            text = { Text(title) }
        )

        // No top padding when the heading and the secondary text (if any) each fit on a single line.
        // Otherwise a top padding of 12 dp is applied
        val hasSingleLineHeading = title.isSingleLine(trailingContent != null)
        // Null when there is no subtitle, so a missing subtitle never forces padding on its own.
        val hasSingleLineText = subtitle?.isSingleLine((trailingContent != null))
        // Comparing with false keeps null from counting as multi-line: a one-line title with no
        // subtitle gives addPadding false and a 0 dp top padding.
        val addPadding = !hasSingleLineHeading || hasSingleLineText == false
        val topPadding: Dp = if (!addPadding) 0.dp else 12.dp // Conditionally apply padding
        Divider(
            modifier = Modifier.padding(
                start = 72.dp,
                top = topPadding // Apply the padding to the divider
            ),
            color = Color.LightGray,
            thickness = 0.5.dp
        )
    }
}

@Composable
private fun String.isSingleLine(hasTrailingContent: Boolean): Boolean {
    // Uses the whole screen width, not the measured width of this row.
    val screenWidth = LocalConfiguration.current.screenWidthDp
    val endPadding = 24.dp
    val leadingPadding = 64.dp
    val trailingContentPadding = if (hasTrailingContent) 50.dp else 0.dp

    // With trailing content the reserved width is 24 + 64 + 50 = 138 dp, so a 360 dp screen leaves
    // 222 dp, which is passed through dpToPx and truncated to an integer max width.
    val maxWidth = (screenWidth - (endPadding + leadingPadding + trailingContentPadding).value).dpToPx(LocalContext.current.resources).toInt()
    val paragraph = Paragraph(
        text = this,
        style = MaterialTheme.typography.body1,
        constraints = Constraints(maxWidth = maxWidth),
        density = LocalDensity.current,
        fontFamilyResolver = LocalFontFamilyResolver.current
    )
    // An empty string lays out as one line, so it counts as single-line.
    return paragraph.lineCount == 1
}
