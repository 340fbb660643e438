package textresolver

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import text.ref.ErrorMessage

/** The text resolved against the composition's context. */
@Composable
fun ErrorMessage.resolve(): String = resolve(LocalContext.current)
