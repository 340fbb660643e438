/*
 * Decides whether to show the referral prompt, and answers true only for page 2.
 */
package app.request

import referral.HasShownReferralPromptAction
import referral.ReferralsEnabledAction

class ReferralPromptCheck(
    private val hasShownReferralPromptAction: HasShownReferralPromptAction,
    private val referralsEnabledAction: ReferralsEnabledAction
) : PageFetcher {
    override suspend fun fetchPage(page: Int): Boolean {
        val referralsEnabled = referralsEnabledAction.isEnabled()
        val hasShownReferralPrompt = hasShownReferralPromptAction.invoke().value

        // All three conditions must hold. For example, page 3 gives false even when referrals are
        // enabled and the prompt is unshown. Both actions are queried whatever the page.
        return referralsEnabled && !hasShownReferralPrompt && page == 2
    }
}
