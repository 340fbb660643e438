package app.ui.composables

import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.DropdownMenu as MaterialDropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.ImmutableList as MenuItemList
import text.ref.ErrorMessage

/**
 * Supplies a drop down menu with a fixed list of items.
 *
 * @param currentValue current value of selected item
 * @param menuItems items to display in the menu
 * @param menuItemText text for an item
 * @param onMenuItemClicked invoked when an item was clicked
 * @param modifier modifiers for the menu
 * @param enabled true, if the widget is interactable
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T> DropdownMenu(
    currentValue: String,
    menuItems: MenuItemList<T>,
    menuItemText: (T) -> String,
    onMenuItemClicked: (T) -> Unit,
    modifier: Modifier = Modifier,
    errorMessage: ErrorMessage = ErrorMessage.NONE,
    enabled: Boolean = true,
) {
    // Read through updated state so the expand callback, built once by the box, sees the latest
    // enabled flag instead of the value from first composition.
    val enabledState by rememberUpdatedState(enabled)
    var expanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = {
            if (enabledState) {
                // Toggling covers both opening and closing from the field; when disabled, taps are
                // ignored and the menu stays in its current state.
                expanded = !expanded
            }
        },
        modifier = modifier,
    ) {
        // The field itself is rendered disabled, so the disabled colors mirror the enabled look
        val defaultColors = TextFieldDefaults.textFieldColors()
        // Remembered so the same interaction source survives recompositions; a new one on each
        // pass would lose interaction state for the label color.
        val interactionSource = remember { MutableInteractionSource() }
        // Read-only with a no-op value change, so the text only changes through a menu selection
        // via the caller's currentValue.
        LabeledOutlinedTextField(
            label = currentValue,
            errorMessage = errorMessage,
            onValueChange = {},
            readOnly = true,
            modifier =
                Modifier
                    .focusable()
                    .fillMaxWidth(),
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
            },
            colors = TextFieldDefaults.textFieldColors(
                disabledTextColor = defaultColors.textColor(enabled).value,
                disabledLabelColor = defaultColors.labelColor(enabled, !enabled, interactionSource).value,
            ),
        )
        // Clicking outside or pressing back closes the menu without calling onMenuItemClicked.
        MaterialDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            // Items render in list order; an empty list opens an empty menu.
            for (item: T in menuItems) {
                DropdownMenuItem(
                    onClick = {
                        onMenuItemClicked(item)
                        expanded = false
                    },
                ) {
                    // Clipped to one line so long item texts keep each row the same height.
                    Text(
                        text = menuItemText(item),
                        maxLines = 1,
                        style = MaterialTheme.typography.body1,
                    )
                }
            }
        }
    }
}
