/*
 * Builds a Material ListItem row from optional slots. The two public composables differ only in
 * where the leading icon comes from: a drawable resource id or a Painter. Each draws that icon
 * tinted onSurface and hands every slot to the private ListItemBase. ListItemBase maps the slots
 * onto ListItem and applies the text styles.
 */
package app.list

import androidx.annotation.DrawableRes
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ListItem
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import textstyle.getThemeColors
import androidx.compose.ui.graphics.painter.Painter

/**
 * A null icon gives null leadingContent, so the row has no icon slot. Otherwise the resource is
 * loaded with painterResource inside the lambda, so it is resolved during composition. The icon
 * has no content description.
 */
@Composable
fun ListItemWithResIcon(modifier: Modifier = Modifier, @DrawableRes icon: Int? = null, headlineContent: @Composable (() -> Unit)? = null, enabled: Boolean = true, trailingContent: @Composable (() -> Unit)? = null, text: @Composable ()->Unit) {
    return ListItemBase(
        modifier = modifier,
        leadingContent = icon?.let {
            { Icon(painter = painterResource(icon), contentDescription = null, tint = getThemeColors().onSurface) }
        },
        headlineContent = headlineContent,
        enabled = enabled,
        trailingContent = trailingContent,
        supportingContent = text,
    )
}

/**
 * headlineContent is placed in ListItem's secondaryText slot, and supportingContent in its primary
 * text slot. The enabled flag only sets singleLineSecondaryText and does not change interaction.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ListItemBase(modifier: Modifier = Modifier, leadingContent: @Composable (() -> Unit)? = null, headlineContent: @Composable (() -> Unit)? = null, enabled: Boolean = true, trailingContent: @Composable (() -> Unit)? = null, supportingContent: @Composable ()->Unit) {
    // When headlineContent is null, secondaryText is null too, so only the primary text line is
    // laid out.
    ListItem(
        modifier = modifier,
        icon = leadingContent,
        secondaryText = headlineContent?.let {
            {
                // Shown at full content alpha, in the theme's surface colour
                CompositionLocalProvider(
                    LocalContentAlpha provides 1.0f
                ) {
                    // body2 is copied with an explicit colour, so the surrounding content colour
                    // does not apply to this text.
                    ProvideTextStyle(
                        MaterialTheme.typography.body2.copy(color = getThemeColors().onSurface),
                        content = headlineContent,
                    )
                }
            }
        },
        trailing = trailingContent,
        text = {
            ProvideTextStyle(
                MaterialTheme.typography.body1,
                content = supportingContent,
            )
        },
        singleLineSecondaryText = enabled,
    )
}

/**
 * Same mapping as ListItemWithResIcon, but the given Painter is used directly, with no resource
 * lookup.
 */
@Composable
fun ListItemWithPainter(modifier: Modifier = Modifier, painter: Painter? = null, headlineContent: @Composable (() -> Unit)? = null, enabled: Boolean = true, trailingContent: @Composable (() -> Unit)? = null, text: @Composable ()->Unit) {
    return ListItemBase(
        modifier = modifier,
        leadingContent = painter?.let {
            { Icon(painter, contentDescription = null, tint = getThemeColors().onSurface) }
        },
        headlineContent = headlineContent,
        enabled = enabled,
        trailingContent = trailingContent,
        supportingContent = text,
    )
}
