package resource

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import text.ref.ErrorMessage

/** Turns a text reference into the string shown, with the resources of the composition's context. */
object StringResolver {
    @Composable
    fun resolve(message: ErrorMessage): String = message.resolve(LocalContext.current)
}

/** The string of this text reference in the current composition (StringResolver.resolve as an extension). */
@Composable
fun ErrorMessage.resolve(): String = StringResolver.resolve(this)
