package textui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import text.ref.ErrorMessage

/** The message's text, resolved with the composition's context. */
@Composable
fun resolveText(message: ErrorMessage): String = message.resolve(LocalContext.current)
