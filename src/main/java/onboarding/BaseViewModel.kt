package onboarding

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow

/**
 * What the onboarding screen reads from its view model: an event once the onboarding is stored as
 * seen.
 */
abstract class BaseViewModel : ViewModel() {
    abstract val events: Flow<Unit>

    abstract fun setOnboardingSeen()
}
