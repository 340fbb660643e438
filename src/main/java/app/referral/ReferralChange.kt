package app.referral

/**
 * Changes drive the reducer; result changes are nested under the request that causes them, so each
 * request and its outcomes read together.
 */
sealed class ReferralChange {

    /**
     * Issued when the initial required data for the screen should be loaded.
     */
    data object LoadInitialData : ReferralChange() {

        /**
         * Produced from a successful initial load; the reducer accepts it only while the state is
         * ReferralLoading.
         */
        data class Success(
            val description: String,
            val invitesLeft: Int,
            val code: String,
            val canRedeem: Boolean,
        ) : ReferralChange()

        /**
         * Moves a loading screen to ReferralFailure, from which another LoadInitialData may start
         * loading again.
         */
        data object Error : ReferralChange()
    }

    /**
     * Issued when the user enters a code into the share code input.
     */
    data class EnteredCode(val code: String) : ReferralChange()


    /**
     * Issued when the user requested to redeem the entered code.
     */
    data object Redeem : ReferralChange() {

        /**
         * The code has been redeemed successfully.
         */
        data object Success : ReferralChange()

        /**
         * The code redemption has been interrupted.
         */
        data object Interrupted : ReferralChange()

        /**
         * The entered code is not valid.
         */
        data object InvalidCode : ReferralChange()

        /**
         * An (unknown) error has occurred while attempting to redeem the user's referral code.
         */
        data object Error : ReferralChange()
    }
}
