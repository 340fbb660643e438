package app.ui.composables

import androidx.annotation.PluralsRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/**
 * Resolves a plural string for the current quantity; marked read-only because it only reads
 * composition locals, so the caller's group is not restarted separately.
 */
@Composable
@ReadOnlyComposable
fun pluralResource(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any): String {
    // Read the configuration so the text is re-resolved when it changes
    LocalConfiguration.current
    val context = LocalContext.current
    // The quantity picks the plural form, while formatArgs fill the placeholders, so a count shown
    // in the text must also be passed as an argument.
    return context.resources.getQuantityString(id, quantity, *formatArgs)
}
