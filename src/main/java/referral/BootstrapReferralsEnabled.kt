package referral

import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult

/** Referrals are on when the operator's bootstrap describes them (the provider's referrals feature). */
class BootstrapReferralsEnabled(private val bootstrap: BootstrapRepository) : ReferralsEnabledAction {
    override suspend fun isEnabled(): Boolean =
        (bootstrap.fetchBootstrap() as? BootstrapResult.Success)?.bootstrap?.provider?.features?.referrals != null
}
