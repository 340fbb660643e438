/*
 * Draws a text link that is clickable only when an onClick is given. A clickable link also gets a
 * Button role and an open-link click label for accessibility services, and the link is underlined
 * while the system reports accessibility as enabled.
 */
package app.ui.composables

import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.compose.foundation.clickable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import resources.R
import textstyle.AppTheme as ErrorCode

@Composable
fun linkText(
    text: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = MaterialTheme.typography.body2,
    color: Color = ErrorCode.default().link,
    onClick: (() -> Unit)?,
) {
    val context = LocalContext.current
    // The AccessibilityManager is read on each composition rather than observed, so switching
    // accessibility on or off changes the underline only when this composable next recomposes.
    val isAccessibilityEnabled = isAccessibilityEnabled(context)
    // Links are underlined while accessibility services are enabled.
    val textStyle = if (isAccessibilityEnabled) {
        textStyle.copy(
            textDecoration = TextDecoration.Underline,
        )
    } else {
        textStyle
    }

    // With a null onClick the modifier is used as passed and no role is set, so the text is
    // presented as plain text.
    Text(
        text = text,
        modifier = if (onClick == null) {
            modifier
        } else {
            modifier.clickable(onClickLabel = stringResource(R.string.open_link), onClick = onClick)
        }.semantics {
            if (onClick != null) role = Role.Button
        },
        color = color,
        style = textStyle
    )
}

private fun isAccessibilityEnabled(context: Context): Boolean {
    return (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isEnabled
}
