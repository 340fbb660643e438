package app.referral3

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import referral.ReferralData

/**
 * The referral prompt's view model (ReferralViewModel), as ReferralPromptFragment reads it: the screen closes on a
 * prompt event (no code to share), shows progress while idle and enables its buttons once the data is loaded.
 */
abstract class ReferralPromptViewModel : ViewModel() {
    abstract val promptEvents: Flow<Unit>
    abstract val isIdle: Flow<Boolean>
    abstract val isLoaded: Flow<Boolean>
    abstract val referralData: Flow<ReferralData>

    val navigateBack: Flow<Unit> get() = promptEvents
    val loading: Flow<Boolean> get() = isIdle
    val buttonsEnabled: Flow<Boolean> get() = isLoaded
}

/** The prompt has nothing to offer: it closes. */
internal data object ShowReferralPrompt
