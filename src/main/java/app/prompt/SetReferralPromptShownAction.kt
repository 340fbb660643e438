package app.prompt

/** The action that records the referral prompt as shown, under the package the prompt's view model imports it from. */
typealias SetReferralPromptShownAction = referral.SetReferralPromptShownAction
