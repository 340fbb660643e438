package app.ui.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import text.ref.ErrorMessage

/** The text of [message] in the composition's context. */
@Composable
fun resolveString(message: ErrorMessage): String = message.resolve(LocalContext.current)

/** The text of [message], or null when there is none. */
@Composable
fun resolveStringOrNull(message: ErrorMessage?): String? = message?.let { resolveString(it) }
