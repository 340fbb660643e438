package app.ui.list

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

/** A row with a drawable icon, its [title] and an optional [subtitle] below it, and a divider under it unless [renderBottomDivider] is false. */
@Composable
fun ListItemWithResIcon(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    subtitle: @Composable (() -> Unit)? = null,
    renderBottomDivider: Boolean = true,
    title: @Composable () -> Unit,
) {
    Column(modifier = modifier) {
        app.list.ListItemWithResIcon(icon = icon, headlineContent = subtitle, text = title)
        if (renderBottomDivider) Divider()
    }
}

/** The same row with a painted icon. */
@Composable
fun ListItemWithPainter(
    icon: Painter,
    modifier: Modifier = Modifier,
    subtitle: @Composable (() -> Unit)? = null,
    renderBottomDivider: Boolean = true,
    title: @Composable () -> Unit,
) {
    Column(modifier = modifier) {
        app.list.ListItemWithPainter(painter = icon, headlineContent = subtitle, text = title)
        if (renderBottomDivider) Divider()
    }
}
