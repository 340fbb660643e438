package app.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A card to choose: its [title] and [message]; [radioPainter] describes the choice to accessibility services. */
@Composable
fun ListItemMultiLineCard(
    title: String,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    message: String,
    radioPainter: String,
    actionOnClick: () -> Unit,
) = ListItemMultiLineCard(
    title = title,
    highlighted = isSelected,
    modifier = modifier,
    subtitle = message,
    onClickLabel = radioPainter,
    onClick = actionOnClick,
)
