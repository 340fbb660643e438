/*
 * Wraps Material's TextButton in two composables that pass modifier, enabled and onClick straight
 * through. The first tints its label with the app theme's text-button color and accepts a text
 * style. The second keeps Material's defaults and is used for dialogs.
 */
package app.ui.composables

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import textstyle.AppTheme
import androidx.compose.material.TextButton as MaterialTextButton

/**
 * The style defaults to the ambient LocalTextStyle, so the label inherits the surrounding text
 * style unless the caller passes one.
 */
@Composable
fun TextButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: TextStyle = LocalTextStyle.current,
    onClick: () -> Unit,
) {
    // Only contentColor is overridden; the other button colors stay at Material defaults.
    MaterialTextButton(
        modifier = modifier,
        enabled = enabled,
        onClick = onClick,
        colors = ButtonDefaults.textButtonColors(contentColor = AppTheme.getThemeColors().textButtonContent),
    ) {
        Text(
            text = text,
            // Announce the label as a button to accessibility services
            modifier = Modifier.semantics { role = Role.Button },
            style = style,
        )
    }
}

@Composable
fun TextButtonInDialog(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // No colors argument is passed, so Material's default text-button colors apply and the label
    // gets no added semantics role.
    MaterialTextButton(
        modifier = modifier,
        enabled = enabled,
        onClick = onClick,
    ) {
        Text(
            text = text,
        )
    }
}
