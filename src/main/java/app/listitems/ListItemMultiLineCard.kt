package app.listitems

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A card to choose with its price: [cost] beside the title, [subText] below; [selectionTitle] tells accessibility
 * services what the chosen card is.
 */
@Composable
fun ListItemMultiLineCard(
    title: String,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    cost: String,
    subText: String,
    selectionTitle: String?,
    onClick: () -> Unit,
) = app.list.ListItemMultiLineCard(
    title = title,
    highlighted = isSelected,
    modifier = modifier,
    subtitle = cost,
    secondaryText = subText,
    onClickLabel = selectionTitle,
    onClick = onClick,
)
