package referral

/** Whether the provider offers referrals. */
interface ReferralsEnabledAction {
    suspend fun isEnabled(): Boolean

    suspend operator fun invoke(): Boolean = isEnabled()
}
