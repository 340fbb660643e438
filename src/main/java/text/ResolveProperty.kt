package text

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import text.ref.ErrorMessage

/** The message's text, resolved with the composition's context. */
val ErrorMessage.resolve: String
    @Composable get() = resolve(LocalContext.current)
