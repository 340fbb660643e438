package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import text.TextResource

/** A form's text field with its label above: the design system's labelled field. */
@Composable
fun labeledTextField(
    value: String,
    label: TextResource,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    keyboardType: KeyboardType = KeyboardType.Text,
    readOnly: Boolean = false,
    enabled: Boolean = true,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
) = app.ui.composables.labeledTextField(
    value = value,
    label = label,
    onValueChange = onValueChange,
    modifier = modifier,
    keyboardType = keyboardType,
    isReadOnly = readOnly,
    isEnabled = enabled,
    colors = colors,
)

/** A labelled field showing [value]; a tap opens the list of [items], and the one chosen goes to [onItemSelected]. */
@Composable
fun <T> LabelledCombo(
    value: String,
    items: List<T>,
    itemToString: (T) -> String,
    onItemSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    label: TextResource,
    enabled: Boolean = true,
) {
    var expanded by remember { mutableStateOf(false) }
    Box(modifier = modifier.clickable(enabled = enabled) { expanded = true }) {
        labeledTextField(value = value, label = label, onValueChange = {}, readOnly = true, enabled = false)
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            items.forEach { item ->
                DropdownMenuItem(onClick = {
                    expanded = false
                    onItemSelected(item)
                }) { Text(itemToString(item)) }
            }
        }
    }
}
