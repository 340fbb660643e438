/*
 * Builds a labeled Material outlined text field with an optional line of supporting text under it.
 * labeledTextField places the field and the supporting text in a column and resolves each
 * ErrorMessage to a string through StringResolver. The ErrorMessage-labeled
 * LabeledOutlinedTextField maps its own argument names onto labeledTextField and turns a non-NONE
 * errorMessage into both the error state and the supporting text. The String-labeled overload
 * wraps its label with ErrorMessage.fromText and forwards to that overload. No state is held here:
 * the caller owns value and must pass each onValueChange result back in for typed text to appear.
 */
package app.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import text.ref.ErrorMessage
import resource.StringResolver

/**
 * trailingContent is shown as the field's placeholder rather than at its trailing edge, and only
 * when it is non-null. elevation is a minimum height for the field, not a shadow.
 * onValueChangelistener runs only on the keyboard's Done action, not on each edit.
 */
@Composable
fun labeledTextField(
    value: String,
    label: ErrorMessage,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = MaterialTheme.typography.body1,
    trailingContent: ErrorMessage? = null,
    imeAction: ImeAction = ImeAction.Default,
    keyboardType: KeyboardType = KeyboardType.Text,
    isReadOnly: Boolean = false,
    isEnabled: Boolean = true,
    isError: Boolean = false,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
    visualTransformation: VisualTransformation = VisualTransformation.None,
    supportingText: SupportingText? = null,
    isSingleLine: Boolean = true,
    elevation: Dp = 56.dp,
    trailingIcon: (@Composable () -> Unit)? = null,
    onValueChangelistener: (KeyboardActionScope.() -> Unit)? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // fillMaxWidth lets the field span the column, wrapContentHeight lets multi-line text make
        // it taller, and heightIn keeps it at least elevation tall, 56 dp by default.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().wrapContentHeight().heightIn(min = elevation),
            enabled = isEnabled,
            readOnly = isReadOnly,
            textStyle = textStyle,
            label = {
                Text(
                    text = StringResolver.resolve(label),
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    style = MaterialTheme.typography.body2
                )
            },
            placeholder = trailingContent?.let {
                { Text(text = StringResolver.resolve(it), maxLines = 1, style = textStyle) }
            },
            trailingIcon = trailingIcon,
            isError = isError,
            visualTransformation = visualTransformation,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
            keyboardActions = KeyboardActions(onDone = onValueChangelistener),
            singleLine = isSingleLine,
            colors = colors,
        )

        // When supportingText is null nothing is placed below the field, so the column is only as
        // tall as the field. Otherwise its text is resolved and drawn in the caption style, with
        // its own colour, alignment and side padding, 4 dp below the field.
        supportingText?.let {
            Box(
                modifier = Modifier.fillMaxWidth().padding(horizontal = it.horizontalPadding).padding(top = 4.dp),
                contentAlignment = it.alignment
            ) {
                Text(
                    text = StringResolver.resolve(it.text),
                    color = it.color(),
                    style = MaterialTheme.typography.caption
                )
            }

        }
    }

}

/**
 * [labeledTextField] under the name and argument names its callers use; a non-empty [errorMessage]
 * shows below the field as supporting text and marks the field as in error.
 */
@Composable
fun LabeledOutlinedTextField(
    label: ErrorMessage,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    value: String = "",
    textStyle: TextStyle = MaterialTheme.typography.body1,
    placeholder: ErrorMessage? = null,
    supportingText: SupportingText? = null,
    errorMessage: ErrorMessage = ErrorMessage.NONE,
    imeAction: ImeAction = ImeAction.Default,
    keyboardType: KeyboardType = KeyboardType.Text,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    readOnly: Boolean = false,
    singleLine: Boolean = true,
    isError: Boolean = false,
    trailingIcon: (@Composable () -> Unit)? = null,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
    keyboardActions: (KeyboardActionScope.() -> Unit)? = null,
) {
    // Any message other than ErrorMessage.NONE, such as a validation message, forces isError to
    // true and replaces the caller's supportingText. The caller's supportingText therefore shows
    // only while errorMessage is NONE.
    val hasError = errorMessage != ErrorMessage.NONE
    // isEnabled and elevation are not passed, so fields built through this overload are always
    // enabled and keep the 56 dp minimum height. keyboardActions reaches only the Done action.
    labeledTextField(
        value = value,
        label = label,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = textStyle,
        trailingContent = placeholder,
        imeAction = imeAction,
        keyboardType = keyboardType,
        isReadOnly = readOnly,
        isError = isError || hasError,
        colors = colors,
        visualTransformation = visualTransformation,
        supportingText = if (hasError) SupportingText(errorMessage) else supportingText,
        isSingleLine = singleLine,
        trailingIcon = trailingIcon,
        onValueChangelistener = keyboardActions,
    )
}

/** The field with a plain-text label. */
@Composable
fun LabeledOutlinedTextField(
    label: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    errorMessage: ErrorMessage = ErrorMessage.NONE,
    readOnly: Boolean = false,
    trailingIcon: (@Composable () -> Unit)? = null,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
) = LabeledOutlinedTextField(
    label = ErrorMessage.fromText(label),
    onValueChange = onValueChange,
    modifier = modifier,
    errorMessage = errorMessage,
    readOnly = readOnly,
    trailingIcon = trailingIcon,
    colors = colors,
)
