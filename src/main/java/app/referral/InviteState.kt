/*
 * Describes whether the user may still invite others, and with which code.
 */
package app.referral

sealed class InviteState {
    data class HasInvites(
        val description: String,
        val invitesLeft: Int,
        val code: String
    ) : InviteState()
    data object NoInvites : InviteState()
}
