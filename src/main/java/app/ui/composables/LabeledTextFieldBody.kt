package app.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import text.ref.ErrorMessage

/** A text field with no label whose [error] text shows below it as supporting text. */
@Composable
fun labeledTextFieldBody(
    value: String,
    error: ErrorMessage,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    keyboardType: KeyboardType = KeyboardType.Text,
    enabled: Boolean = true,
) {
    labeledTextField(
        value = value,
        label = ErrorMessage.NONE,
        onValueChange = onValueChange,
        modifier = modifier,
        keyboardType = keyboardType,
        isEnabled = enabled,
        supportingText = SupportingText(error),
    )
}
