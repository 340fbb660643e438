/*
 * Rebuilds the call to the labeled text field from captured arguments, mapping bits 3 to 17 of the
 * default mask onto its parameters in declaration order. A set bit yields the default written next
 * to it. For modifier, textStyle, colors and visualTransformation, a null argument yields the
 * default too. value, label and onValueChange have no bit and pass through.
 */
@file:JvmName("LabeledOutlinedTextField")

package app.ui.composables

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import text.ref.ErrorMessage

/** Replays labeledTextField with the captured arguments; a bit set in [default] restores that argument's default. */
@JvmName("labeledTextField")
fun labeledTextField(
    value: String,
    label: ErrorMessage,
    onValueChange: (String) -> Unit,
    modifier: Modifier?,
    textStyle: TextStyle?,
    trailingContent: ErrorMessage?,
    imeAction: ImeAction,
    keyboardType: KeyboardType,
    isReadOnly: Boolean,
    isEnabled: Boolean,
    isError: Boolean,
    colors: TextFieldColors?,
    visualTransformation: VisualTransformation?,
    supportingText: SupportingText?,
    isSingleLine: Boolean,
    elevation: Dp,
    trailingIcon: (@Composable () -> Unit)?,
    onValueChangelistener: (KeyboardActionScope.() -> Unit)?,
    changed: Int,
    changed1: Int,
    default: Int,
    composer: Composer,
    flags: Int,
): Any = recompose(composer) {
    // Defaults are read from the material theme at replay time: textStyle takes
    // MaterialTheme.typography.body1 and colors takes outlinedTextFieldColors. The boolean
    // defaults differ: isEnabled and isSingleLine restore to true, isReadOnly and isError to
    // false. E.g. default = (1 shl 10) or (1 shl 15) = 33792 sets isError to false and elevation
    // to 56.dp, keeping the other arguments.
    labeledTextField(
        value = value,
        label = label,
        onValueChange = onValueChange,
        modifier = if (default.isDefault(3) || modifier == null) Modifier else modifier,
        textStyle = if (default.isDefault(4) || textStyle == null) MaterialTheme.typography.body1 else textStyle,
        trailingContent = if (default.isDefault(5)) null else trailingContent,
        imeAction = if (default.isDefault(6)) ImeAction.Default else imeAction,
        keyboardType = if (default.isDefault(7)) KeyboardType.Text else keyboardType,
        isReadOnly = if (default.isDefault(8)) false else isReadOnly,
        isEnabled = if (default.isDefault(9)) true else isEnabled,
        isError = if (default.isDefault(10)) false else isError,
        colors = if (default.isDefault(11) || colors == null) TextFieldDefaults.outlinedTextFieldColors() else colors,
        visualTransformation = if (default.isDefault(12) || visualTransformation == null) VisualTransformation.None else visualTransformation,
        supportingText = if (default.isDefault(13)) null else supportingText,
        isSingleLine = if (default.isDefault(14)) true else isSingleLine,
        elevation = if (default.isDefault(15)) 56.dp else elevation,
        trailingIcon = if (default.isDefault(16)) null else trailingIcon,
        onValueChangelistener = if (default.isDefault(17)) null else onValueChangelistener,
    )
}
