package app.textui

import androidx.compose.runtime.Composable
import text.ref.ErrorMessage

/** textui.resolveText, under the package the options sheet imports. */
@Composable
fun resolveText(message: ErrorMessage): String = textui.resolveText(message)
