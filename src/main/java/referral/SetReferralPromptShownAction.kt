package referral

import app.prefs.PersistedValue

/** Records that the referral prompt was shown, so that it is offered only once (app.di.ReferralPromptStore's flag). */
class SetReferralPromptShownAction(private val shown: PersistedValue<Boolean>) {
    operator fun invoke() {
        shown.value = true
    }
}
