package app.ui.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.ui.composables.TextButton

/** A text button whose label has the given [textStyle]. */
@Composable
fun StyledTextButton(text: String, modifier: Modifier = Modifier, textStyle: TextStyle, onClick: () -> Unit) =
    TextButton(text = text, modifier = modifier, style = textStyle, onClick = onClick)
