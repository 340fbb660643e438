package app.referral

/** The action that records the referral prompt as shown, under the package the passenger options import it from. */
typealias SetReferralPromptShownAction = referral.SetReferralPromptShownAction
