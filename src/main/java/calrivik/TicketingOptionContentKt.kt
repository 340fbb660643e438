/*
 * Renders each kind of Option as a Compose input: a switch for booleans, read-only clickable
 * fields for date, date-time and geolocation, a dropdown for choices, and typed text fields for
 * integers, numbers and strings. Each function reads the shown value from the option and reports
 * edits through its callback. None keeps the edited value itself, so a change appears only after
 * the caller updates the option and recomposes. A null value shows as empty text or an unchecked
 * switch.
 */
package calrivik

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.composables.DropdownMenu
import app.ui.composables.labeledTextFieldBody
import app.ui.composables.Switch
import display.displayText
import java.time.LocalDate
import kotlinx.collections.immutable.toImmutableList
import text.TextResource
import calrivik.Option.BooleanOption
import calrivik.Option.DateOption
import calrivik.Option.DateTimeOption
import calrivik.Option.DropdownOption
import calrivik.Option.DropdownOption.DropdownItem
import calrivik.Option.GeolocationOption
import calrivik.Option.IntegerOption
import calrivik.Option.NumberOption
import calrivik.Option.StringOption
import kotlin.text.toFloatOrNull
import kotlin.text.toIntOrNull

@Composable
fun renderBooleanOption(
    option: BooleanOption,
    onBooleanValueChanged: (Boolean) -> Unit
) {
    // The 56dp minimum keeps the row a fixed touch height even when the text is short, while
    // wrapContentHeight lets it grow past that.
    Row(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().heightIn(min = 56.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the name all width the switch does not need, which pushes the switch to
        // the row's end; a long name is cut to one line.
        Text(
            text = option.name,
            modifier = Modifier.weight(1f),
            maxLines = 1,
            style = MaterialTheme.typography.body1
        )
        // A null value shows as off; the callback gets the new checked state, not a toggle of the
        // stored value.
        Switch(
            checked = option.value ?: false,
            onCheckedChange = { onBooleanValueChanged(it) },
        )
    }
}

/**
 * A click passes the option's value converted at its zoneId to a LocalDate, or null when no value
 * is set, so the caller can open a picker at that date.
 */
@Composable
fun renderDateOption(
    option: DateOption,
    onDateClicked: (LocalDate?) -> Unit
) {
    // These default colours are read only to copy their enabled text and label colours into the
    // disabled slots below.
    val defaultColors = TextFieldDefaults.textFieldColors()
    // The field is disabled so it only reacts to clicks, but keeps the enabled text and label colours.
    labeledTextFieldBody(
        value = option.dateText ?: "",
        label = TextResource.from(option.name),
        colors = TextFieldDefaults.textFieldColors(
            disabledTextColor = defaultColors.textColor(enabled = true).value,
            disabledLabelColor = defaultColors.labelColor(
                enabled = true,
                error = false,
                interactionSource = remember { MutableInteractionSource() }
            ).value
        ),
        modifier = Modifier.clickable { onDateClicked(option.value?.atZone(option.zoneId)?.toLocalDate()) }.fillMaxWidth(),
        onValueChange = {},
        enabled = false
    )
}

/**
 * Both fields use the option's name as label, and neither callback carries a value, so the caller
 * must read the current date or time from the option itself.
 */
@Composable
fun renderDateTimeOption(
    option: DateTimeOption,
    onDateClicked: () -> Unit,
    onTimeClicked: () -> Unit
) {
    val defaultColors = TextFieldDefaults.textFieldColors()
    Row(verticalAlignment = Alignment.CenterVertically) {
        labeledTextFieldBody(
            value = option.dateText ?: "",
            label = TextResource.from(option.name),
            colors = TextFieldDefaults.textFieldColors(
                disabledTextColor = defaultColors.textColor(enabled = true).value,
                disabledLabelColor = defaultColors.labelColor(
                    enabled = true,
                    error = false,
                    interactionSource = remember { MutableInteractionSource() }
                ).value
            ),
            modifier = Modifier.clickable { onDateClicked() }.weight(1f),
            onValueChange = {},
            enabled = false
        )
        // Both fields are weighted alike, so they share the row's width.
        labeledTextFieldBody(
            value = option.timeText ?: "",
            label = TextResource.from(option.name),
            colors = TextFieldDefaults.textFieldColors(
                disabledTextColor = defaultColors.textColor(enabled = true).value,
                disabledLabelColor = defaultColors.labelColor(
                    enabled = true,
                    error = false,
                    interactionSource = remember { MutableInteractionSource() }
                ).value
            ),
            modifier = Modifier.clickable { onTimeClicked() }.weight(1f),
            onValueChange = {},
            enabled = false
        )
    }
}

/**
 * The selected text is the chosen item's name, or empty when nothing is chosen; items are shown by
 * their names and the picked item is passed on unchanged.
 */
@Composable
fun renderDropdownOption(
    option: DropdownOption,
    onDropdownItemChanged: (DropdownItem) -> Unit
) {
    DropdownMenu(
        selected = option.value?.name ?: "",
        items = option.items.toImmutableList(),
        getText = { it.name },
        onSelect = onDropdownItemChanged,
        label = TextResource.from(option.name)
    )
}

@Composable
fun renderGeolocationOption(
    option: GeolocationOption,
    onGeolocationClicked: () -> Unit
) {
    // Unlike the date fields, this disabled field uses onSurface at 60% alpha, so it looks dimmed
    // while still taking clicks.
    labeledTextFieldBody(
        value = displayText(option.value) ?: "",
        label = TextResource.from(option.name),
        onValueChange = {},
        modifier = Modifier.fillMaxWidth().clickable { onGeolocationClicked() },
        enabled = false,
        colors = TextFieldDefaults.textFieldColors(
            disabledTextColor = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
            disabledLabelColor = MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
        )
    )
}

@Composable
fun renderIntegerOption(
    option: IntegerOption,
    onIntValueChanged: (Int) -> Unit
) {
    // Text that fails toIntOrNull, such as "", "-", "12a" or "3000000000" beyond Int range, is
    // dropped, and since the value is read back from the option the field keeps its last valid
    // number; deleting the only digit of "5" gives "", which is ignored, so the field keeps
    // showing "5".
    labeledTextFieldBody(
        value =  option.value?.toString() ?: "",
        label = TextResource.from(option.name),
        onValueChange = {
            val v = it.toIntOrNull()
            if (v != null)
                onIntValueChanged(v)
        },
        modifier = Modifier.fillMaxWidth(),
        imeAction = ImeAction.Done,
        keyboardType = KeyboardType.Number
    )
}

@Composable
fun renderNumberOption(
    option: NumberOption,
    onFloatValueChanged: (Float) -> Unit
) {
    // The shown text is the Float's toString, so after the option updates, typing "2" comes back
    // as "2.0"; text toFloatOrNull rejects, such as "" or "-", is dropped the same way as in the
    // integer field.
    labeledTextFieldBody(
        value =  option.value?.toString() ?: "",
        label = TextResource.from(option.name),
        onValueChange = {
            val v = it.toFloatOrNull()
            if (v != null)
                onFloatValueChanged(v)
        },
        modifier = Modifier.fillMaxWidth(),
        imeAction = ImeAction.Done,
        keyboardType = KeyboardType.Decimal
    )
}

@Composable
fun renderStringOption(
    option: StringOption,
    onStringValueChanged: (String) -> Unit
) {
    // Every edit, including an empty string, is forwarded unchanged, so the string field can be
    // cleared, which the numeric fields cannot.
    labeledTextFieldBody(
        value = option.value ?: "",
        label = TextResource.from(option.name),
        onValueChange = {
            onStringValueChanged(it)
        },
        modifier = Modifier.fillMaxWidth(),
        imeAction = ImeAction.Done,
        keyboardType = KeyboardType.Text
    )
}
