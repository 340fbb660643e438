package app.ui.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import kotlinx.collections.immutable.ImmutableList
import text.ref.ErrorMessage

/** A text field with its [label] (labeledTextField); a disabled one only reacts to clicks its [modifier] holds. */
@Composable
fun labeledTextFieldBody(
    value: String,
    label: ErrorMessage,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
    imeAction: ImeAction = ImeAction.Default,
    keyboardType: KeyboardType = KeyboardType.Text,
) = labeledTextField(
    value = value,
    label = label,
    onValueChange = onValueChange,
    modifier = modifier,
    imeAction = imeAction,
    keyboardType = keyboardType,
    isEnabled = enabled,
    colors = colors,
)

/** The option's [label] over the menu of its [items] (DropdownMenu), showing the [selected] one. */
@Composable
fun <T> DropdownMenu(
    selected: String,
    items: ImmutableList<T>,
    getText: (T) -> String,
    onSelect: (T) -> Unit,
    label: ErrorMessage,
) {
    Column {
        Text(label.resolve(LocalContext.current))
        DropdownMenu(currentValue = selected, menuItems = items, menuItemText = getText, onMenuItemClicked = onSelect)
    }
}
