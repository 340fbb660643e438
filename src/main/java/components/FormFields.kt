/*
 * Provides form fields for Compose screens: a labelled text field that passes its arguments on to
 * the app's shared composable, and a combo that shows such a field and opens a list dialog to pick
 * from.
 */
package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.appcompat.app.AlertDialog
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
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

/** A labelled field showing [value]; a tap offers the list of [items], and the one chosen goes to [onItemSelected]. */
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
    val context = LocalContext.current
    Box(
        modifier = modifier.clickable(enabled = enabled) {
            AlertDialog.Builder(context)
                .setTitle(label.resolve(context))
                .setItems(items.map(itemToString).toTypedArray()) { _, which -> onItemSelected(items[which]) }
                .show()
        },
    ) {
        // The inner field is read-only and disabled, so it takes no focus or input and the tap
        // reaches the Box; its shown text changes only through the caller's value.
        labeledTextField(value = value, label = label, onValueChange = {}, readOnly = true, enabled = false)
    }
}
