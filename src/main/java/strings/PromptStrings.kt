package strings

import androidx.annotation.StringRes

/**
 * String resources that start-up reads.
 */
object PromptStrings {
    /** The client version sent with every API request. */
    @StringRes
    val uuid: Int = R.string.uuid
}
