/*
 * Thin composables that forward to the app's shared widgets: a labelled text field, a themed
 * outlined button and a top bar. Each one only renames or maps parameters, so changes to look and
 * behaviour belong in the called widgets.
 */
package composables

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import app.ui.composables.TopAppBar
import app.ui.composables.labeledTextField
import text.ref.ErrorMessage
import textstyle.AppTheme

/** A labelled single-line text field (the app's labeledTextField). */
@Composable
fun TextInputV2(
    value: String,
    label: ErrorMessage,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    imeAction: ImeAction = ImeAction.Default,
    enabled: Boolean = true,
) {
    // enabled is forwarded as isEnabled, and the other arguments keep their names.
    labeledTextField(
        value = value,
        label = label,
        onValueChange = onValueChange,
        modifier = modifier,
        imeAction = imeAction,
        isEnabled = enabled,
    )
}

/** An outlined button that shows [text] in [style]. */
@Composable
fun OutlinedTextButton(
    text: String,
    style: TextStyle,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // The content colour is read from the current theme colours on each composition; the other
    // button colours keep the Material outlined defaults.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.outlinedButtonColors(contentColor = AppTheme.getThemeColors().textButtonContent),
    ) {
        Text(text = text, style = style)
    }
}

/** The screen's top bar with a back button; while [enabled] its progress line runs. */
@Composable
fun TextButtonTopBar(
    title: String,
    enabled: Boolean,
    onBack: () -> Unit,
) {
    // onBack becomes the click handler of the navigation icon.
    TopAppBar(title = title, showProgress = enabled, onClickNavigation = onBack)
}
