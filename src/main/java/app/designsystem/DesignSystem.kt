/*
 * Gives the options sheet thin wrappers over the app's button, switch and dropdown controls, plus
 * one composed text field. The wrappers only pass their arguments on. AppTextField stacks an
 * OutlinedTextField and an optional hint line in a Column, turning each ErrorMessage into a string
 * with resolveText during composition.
 */
package app.designsystem

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.composables.RoundedFilledButton
import app.ui.composables.Switch
import components.OutlineSelectionDropdownMenu
import composables.OutlinedTextButton
import kotlinx.collections.immutable.ImmutableList
import text.ref.ErrorMessage
import textui.resolveText

// The design system's controls under the names the options sheet (app.offers.bottomsheet.OptionsContent) imports;
// each is the app's control of that kind.

@Composable
fun PrimaryButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) =
    RoundedFilledButton(text = text, modifier = modifier, onClick = onClick)

/**
 * The text style is fixed to the theme's button typography; callers can't pass another.
 */
@Composable
fun SecondaryButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) =
    OutlinedTextButton(text = text, style = MaterialTheme.typography.button, onClick = onClick, modifier = modifier)

/**
 * No modifier is passed on, so callers can't size or pad the switch through this wrapper.
 */
@Composable
fun AppSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit) = Switch(checked = checked, onCheckedChange = onCheckedChange)

/**
 * Arguments go on by position, so they must stay in OutlineSelectionDropdownMenu's parameter
 * order.
 */
@Composable
fun <T> Dropdown(selected: String, items: ImmutableList<T>, itemLabel: (T) -> String, onSelected: (T) -> Unit, modifier: Modifier = Modifier) =
    OutlineSelectionDropdownMenu(selected, items, itemLabel, onSelected, modifier)

/** A line under a text field: its [text] in [color], at [alignment], [padding] away from the field. */
class TextFieldHint(
    val text: ErrorMessage,
    val color: @Composable () -> Color,
    val alignment: Alignment.Horizontal,
    val padding: Dp,
)

/** The app's outlined text field: its [label] (none when empty), [placeholder] and [supportingText] under it. */
@Composable
fun AppTextField(
    value: String,
    label: ErrorMessage,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: ErrorMessage? = null,
    supportingText: TextFieldHint? = null,
    singleLine: Boolean = true,
    minHeight: Dp = 0.dp,
) {
    Column {
        // The caller's modifier goes to the field, not the Column, so the hint line isn't sized by
        // it; with minHeight at 0.dp there is no minimum height. A label equal to
        // ErrorMessage.EMPTY gives a null label slot, so no floating label is drawn.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier.heightIn(min = minHeight),
            label = if (label == ErrorMessage.EMPTY) null else { { Text(resolveText(label)) } },
            placeholder = placeholder?.let { { Text(resolveText(it)) } },
            singleLine = singleLine,
        )
        // The hint shows only when supportingText is set. fillMaxWidth and then
        // wrapContentWidth(alignment) span the full width and place the text at its start, centre
        // or end; the top padding sets the gap below the field.
        supportingText?.let { hint ->
            Text(
                text = resolveText(hint.text),
                color = hint.color(),
                modifier = Modifier.fillMaxWidth().padding(top = hint.padding).wrapContentWidth(hint.alignment),
            )
        }
    }
}
