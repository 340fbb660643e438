/*
 * Shows options as a vertical list of radio rows whose selection the caller owns: isSelected
 * decides which buttons appear checked and onOptionSelected receives the tapped option, so the
 * group keeps no state of its own. Each label comes from optionsText, resolved to a string while
 * drawing.
 */
package app.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import text.ref.ErrorMessage
import resource.resolve

@Composable
fun <T> RadioGroup(
    options: ImmutableList<T>,
    optionsText: (T) -> ErrorMessage,
    isSelected: (T) -> Boolean,
    onOptionSelected: (T) -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole row is clickable, so the radio buttons themselves take no click handler
    Column(modifier = modifier.selectableGroup()) {
        // Despite its name, text is the option value of type T, and it is passed to all three
        // callbacks.
        options.forEach { text ->
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 16.dp).clickable {
                onOptionSelected(text)
            }, verticalAlignment = Alignment.CenterVertically) {
                // Checked state is shown exactly as isSelected reports it, so several options, or
                // none, may appear selected.
                RadioButton(selected = isSelected(text), onClick = null, modifier = Modifier.padding(start = 8.dp, end = 4.dp))
                Text(text = optionsText(text).resolve(), modifier = Modifier.padding(start = 24.dp), style = MaterialTheme.typography.body1)
            }
        }
    }
}
