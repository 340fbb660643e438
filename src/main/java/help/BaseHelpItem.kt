/*
 * One help entry: an icon type code, a string resource for its text, and a callback attached to
 * it.
 */
package help

import androidx.annotation.StringRes

internal data class BaseHelpItem(
    val iconType: Int,
    @StringRes val description: Int,
    val action: () -> Unit,
)
