/*
 * Whether code redemption is offered, and if so, the typed code and its progress.
 */
package app.referral

sealed class ShareCodeState {
    enum class ShareCodeStatus { Idle, Redeeming, InvalidCode }
    data object Unavailable : ShareCodeState()
    data class Available(
        val enteredCode: String = "",
        val status: ShareCodeStatus = ShareCodeStatus.Idle
    ) : ShareCodeState()
}
