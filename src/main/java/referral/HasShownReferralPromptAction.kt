package referral

import app.prefs.PersistedValue

/** Whether the referral prompt was shown already: the flag the app keeps in its preferences (app.di.ReferralPromptStore). */
class HasShownReferralPromptAction(private val shown: PersistedValue<Boolean>) {
    operator fun invoke(): PersistedValue<Boolean> = shown
}
