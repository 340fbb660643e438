/*
 * Wraps Material text fields, buttons and a dropdown into small composables with the app's
 * defaults. InputTextField fixes single-line input and turns the ErrorMessage label into text.
 * LabeledTextField is the same field with the default IME action. OutlineSelectionDropdownMenu
 * keeps its own open/closed state and hands the chosen item back to the caller, who must pass the
 * new selected text on the next recomposition.
 */
package components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import kotlinx.collections.immutable.ImmutableList
import resource.resolve
import text.ref.ErrorMessage

// The text fields and buttons of the passenger dialog (app.passenger) and its options (sylavo).

/** A button of a dialog's button row. */
@Composable
fun DialogTextButton(text: String, onClick: () -> Unit, textStyle: TextStyle, enabled: Boolean = true) {
    // enabled goes straight to TextButton, so a disabled button ignores clicks while it still
    // shows its text.
    TextButton(onClick = onClick, enabled = enabled) {
        Text(text = text, style = textStyle)
    }
}

/** A one-line text field with its label. */
@Composable
fun InputTextField(
    value: String,
    label: ErrorMessage,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    imeAction: ImeAction = ImeAction.Default,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = { Text(label.resolve()) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = imeAction),
    )
}

/** A text field with its label. */
@Composable
fun LabeledTextField(value: String, label: ErrorMessage, onValueChange: (String) -> Unit, modifier: Modifier = Modifier) =
    InputTextField(value = value, label = label, onValueChange = onValueChange, modifier = modifier)

/** An outlined button showing [selected] that opens the list of [items] to choose from. */
@Composable
fun <T> OutlineSelectionDropdownMenu(
    selected: String,
    items: ImmutableList<T>,
    itemToString: (T) -> String,
    onSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember keeps this flag across recompositions of the same call site. It starts closed, and
    // each menu instance has its own flag.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier) {
        // The button shows the caller's selected string as it is; nothing here derives that string
        // from items.
        OutlinedButton(onClick = { expanded = true }) { Text(selected) }
        // Tapping outside or pressing back goes through onDismissRequest, which closes the menu
        // without calling onSelected.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // An empty list opens an empty menu. On a tap, expanded is reset first and the
            // caller's callback then receives the item.
            items.forEach { item ->
                DropdownMenuItem(onClick = {
                    expanded = false
                    onSelected(item)
                }) { Text(itemToString(item)) }
            }
        }
    }
}
