package help

import androidx.annotation.StringRes

/**
 * One help entry: icon, string text and its click action.
 */
internal data class BaseHelpItem(
    val icon: Int,
    @StringRes val text: Int,
    val onClick: () -> Unit,
)
