/*
 * Sealed state: an empty initial case, or a ready case holding the referral fields.
 */
package app.referral3

sealed class PromptState {
    data object Initial : PromptState()

    data class Ready(
        val appName: String,
        val description: String,
        val invitesLeft: Int,
        val code: String,
        val appUrl: String,
    ) : PromptState()
}
