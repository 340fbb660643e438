package textcompose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import text.ref.ErrorMessage

/** [text] resolved in the composition's context. */
@Composable
fun resolvedString(text: ErrorMessage): String = text.resolve(LocalContext.current)
