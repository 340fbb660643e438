package app.di

import android.content.SharedPreferences
import app.bootstrap.BootstrapRepository
import referral.BootstrapReferralsEnabled
import referral.HasShownReferralPromptAction
import referral.ReferralsEnabledAction
import referral.SetReferralPromptShownAction

/**
 * The referral prompt's actions for the passenger options: its shown-flag in the app's preferences
 * (ReferralPromptStore) and the operator's referrals feature from the bootstrap.
 */
class NetworkModule(preferences: SharedPreferences, private val bootstrap: BootstrapRepository) {
    private val promptShown = ReferralPromptStore().provideReferralPromptStore(preferences)

    fun apiSource(): SetReferralPromptShownAction = SetReferralPromptShownAction(promptShown)

    fun apiHelper(): HasShownReferralPromptAction = HasShownReferralPromptAction(promptShown)

    fun apiGateway(): ReferralsEnabledAction = BootstrapReferralsEnabled(bootstrap)
}
