/*
 * Resolves prompt title and hint strings from Android resources through the given Context, anew on
 * each property read.
 */
package strings

import resources.PromptStrings
import android.content.Context

class ResourceStrings(
    private val context: Context,
) {
    val title: String
        get() =
            context.getString(
                PromptStrings.title,
            )

    val hint: String
        get() =
            context.getString(
                PromptStrings.hint,
            )
}
