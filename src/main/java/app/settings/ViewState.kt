/*
 * States of the screen: Initial before data, then Ready with loaded settings, or Completed with an
 * optional error.
 */
package app.settings

import text.ref.ErrorMessage

internal sealed class ViewState {
    data object Initial : ViewState()
    /**
     * Each Switch may be null; when present, its isEnabled reports a pending operation's target
     * over its stored value.
     */
    data class Ready(
        val privacyPolicyUrl: String?,
        val userVersion: Int,
        val userEmail: String?,
        val receipt: Switch?,
        val newsletter: Switch?,
        val marketingVisible: Boolean,
        val tracking: Switch?,
        val rideUpdateIsVisible: Boolean
    ) : ViewState()
    data class Completed(val errorMessage: ErrorMessage? = null) : ViewState()

}
