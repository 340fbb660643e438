package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/** The text style of an outlined button's label: the theme's button style. */
@Composable
fun outlinedButtonStyle(): TextStyle = MaterialTheme.typography.button

/** A text button's label: the theme's button style. */
val buttonTextStyle: TextStyle
    @Composable get() = MaterialTheme.typography.button
